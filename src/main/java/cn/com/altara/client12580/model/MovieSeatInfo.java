/*
 * Seat map response: hallAllSeatsDatas is a list of lists of MovieSeat, next to a status flag,
 * messages and price text.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class MovieSeatInfo {
    public ArrayList<ArrayList<MovieSeat>> hallAllSeatsDatas;

    public String flag;
    public String msg;
    public String isSupportBalance;
    public String cashPrice;
    public String balancePrice;

    public String dsMsg;
}
