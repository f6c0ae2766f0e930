/*
 * Serializable order record that mixes public fields for invoice details, amounts, ids, counts and
 * status with private payment-permission flags and item metadata reached through getters and
 * setters. The accessors hold no logic beyond assigning or returning the field.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class CartOrder implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized orders readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = -1684932409244599214L;

	public String INVOICE_CONTENT;
	public String INVOICE_SUBJECT;
	public String INVOICE_TYPE;
	/**
	 * The allow flags are primitive, so each reads false until its setter runs.
	 */
	private boolean allowScore;
	private boolean allowCash;
	private boolean allowHeDou;
	public String addressId;
	/**
	 * fare is a boxed Double and may be null, unlike cash, coin and price, which default to 0.0;
	 * unboxing a null fare throws NullPointerException.
	 */
	public Double fare;
	public double cash;
	public int score;

	private boolean allowBill;
	private boolean allowTicket;
	private boolean allowRed;
	private boolean allowCoin;
	public double coin;
	public double price;

	public String id;
	public String createTime;
	public int expireTime;
	public int count;
	public int payType;
	public String isSecKill;

	public String isValided;
	public String status; // unpaid 已经验证未支付 paid 已经支付 hesuan 已核算
	public String userMark;
	private String catagory;
	private String postFlag;
	/**
	 * setGoods stores the caller's list reference without copying, so later changes to that list
	 * show through getGoods.
	 */
	private List<ShoppingCartModel> goods;

	/**
	 * Kept as a string flag rather than a boolean; the getter returns it unchanged.
	 */
	private String isNeedCaptcha;

	private String itemMode;

	public String getItemMode() {
		return itemMode;
	}

	public void setItemMode(String itemMode) {
		this.itemMode = itemMode;
	}

	public String getIsNeedCaptcha() {
		return isNeedCaptcha;
	}

	public void setIsNeedCaptcha(String isNeedCaptcha) {
		this.isNeedCaptcha = isNeedCaptcha;
	}

	public String getCatagory() {
		return catagory;
	}

	public void setCatagory(String catagery) {
		this.catagory = catagery;
	}

	public boolean isAllowScore() {
		return allowScore;
	}

	public void setAllowScore(boolean allowScore) {
		this.allowScore = allowScore;
	}

	public boolean isAllowBill() {
		return allowBill;
	}

	public void setAllowBill(boolean allowBill) {
		this.allowBill = allowBill;
	}

	public boolean isAllowCash() {
		return allowCash;
	}

	public void setAllowCash(boolean allowCash) {
		this.allowCash = allowCash;
	}

	public boolean isAllowTicket() {
		return allowTicket;
	}

	public void setAllowTicket(boolean allowTicket) {
		this.allowTicket = allowTicket;
	}

	public boolean isAllowRed() {
		return allowRed;
	}

	public void setAllowRed(boolean allowRed) {
		this.allowRed = allowRed;
	}

	public boolean isAllowCoin() {
		return allowCoin;
	}

	public void setAllowCoin(boolean allowCoin) {
		this.allowCoin = allowCoin;
	}

	public List<ShoppingCartModel> getGoods() {
		return goods;
	}

	public void setGoods(List<ShoppingCartModel> goods) {
		this.goods = goods;
	}

	public String getPostFlag() {
		return postFlag;
	}

	public void setPostFlag(String postFlag) {
		this.postFlag = postFlag;
	}

	public boolean isAllowHeDou() {
		return allowHeDou;
	}

	public void setAllowHeDou(boolean allowHeDou) {
		this.allowHeDou = allowHeDou;
	}

}
