/*
 * Wraps a list of MovieExchange items in datas, which stays null until assigned.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class MovieExchangeInfo {
    public ArrayList<MovieExchange> datas;
}
