/*
 * Serializable schedule entry for one showing: film and cinema ids are boxed Longs that may be
 * null, and every other field is a String, prices, dates and times included.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieSchedule implements Serializable {

    public Long filmId;
    public Long cinemaId;
    public String cinemaName;
    public String hallName;
    public String filmName;
    /**
     * The agent-prefixed ids sit beside the local filmId and cinemaId and are not linked to them
     * here.
     */
    public String agentCinemaId;
    public String agentFilmId;
    public String agentListId;
    /**
     * The three prices are text; parse them before comparing or summing.
     */
    public String priceMarket;
    public String priceSale;
    public String pricePay;
    public String saleType;
    public String version;
    public String lang;
    public String leaveOut;
    public String agentId;
    public String remark;
    public String ts;

    public String hallId;
    public String storeId;
    public String source;
    public String closeTime;
    public String type;

    public String listDate;
    public String listStatus;
    public String listTime;
    private static final long serialVersionUID = 1L;
}
