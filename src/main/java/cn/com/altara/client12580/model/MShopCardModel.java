package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MShopCardModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardId;
	private String cardName;
	private String categoryId;
	private String discountTypeList;
	private String receiveStatus;
	private String shopCount;
	private String shopName;

	public String getCardId() {
		return cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getDiscountTypeList() {
		return discountTypeList;
	}

	public String getReceiveStatus() {
		return receiveStatus;
	}

	public String getShopCount() {
		return shopCount;
	}

	public String getShopName() {
		return shopName;
	}
}
