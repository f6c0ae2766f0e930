/*
 * Serializable order for exchanged items, carrying amounts, pay type, timing fields and the
 * MovieExchange bought.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieExchangeOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    public String catagory;
    public String mfilmLog;
    public String orderId;
    public String listId;
    public String seat;

    /**
     * Amounts are longs; payAmount holds the queried amount, kept apart from orderAmount.
     */
    public long payAmount; // 查询到的金额
    public long orderAmount;
    public int payType;
    /**
     * A String pay type held next to the int payType; the class does not link the two.
     */
    public String payTypeNew;
    public int isValided;
    public String orderTime;
    public String createTime;
    public int expireTime;

    public String orderType;
    public String state;
    public int isSelectPayType;
    public String transId;

    public int movieExchangeNum;
    /**
     * Held by reference and serialized together with the order, since MovieExchange is
     * Serializable.
     */
    public MovieExchange movieExchange;
    public String isAdd;// 增加
    public String isPayed;// 支付
}
