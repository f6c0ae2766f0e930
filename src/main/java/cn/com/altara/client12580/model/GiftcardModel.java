package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * state and giftcard_type are ints, while price and the amounts are strings. No serialVersionUID
 * is declared.
 */
public class GiftcardModel implements Serializable {
	public String cardName;
	public String cardDesc;
	public String orderId;
	public int state;
	public String giftId;
	public String useTime;
	public String beginTime;
	public String endTime;
	public int[] items;
	public String[] sign;
	public String limitAmount;
	public String useAmount;
	public String cardLink;
	public String price;
	public int giftcard_type;
}
