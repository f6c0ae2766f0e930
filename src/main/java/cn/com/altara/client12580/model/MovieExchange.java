/*
 * Serializable description of one exchangeable item: prices, per-user purchase limit, pay-type
 * settings and a verification window.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieExchange implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String shortName;
    /**
     * Prices are whole-number longs; no unit is fixed in this class.
     */
    public long priceSale;
    public long priceMarket;
    public String exchangeImg;
    public int userPerBuyNum;
    public int scoreIdgoods;
    public int cashIdgoods;
    public int coinIdgoods;
    public int payType;
    public int billPay;
    public int otherPayRatio;
    public int cashPayRatio;
    public int verifyDay;
    /**
     * The verification window bounds stay Strings and are not parsed here.
     */
    public String verifyStartTime;
    public String verifyStopTime;
    public String localType;
    public long b2cGoodsId;
    public String brief;
}
