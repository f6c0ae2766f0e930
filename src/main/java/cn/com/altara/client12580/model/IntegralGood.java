package cn.com.altara.client12580.model;

import java.io.Serializable;

public class IntegralGood implements Serializable {

	private static final long serialVersionUID = 1L;

	private int eventId;
	private long itemId;
	private String itemName;
	private String picPath;
	private String shopPrice;
	private long id;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setId(long id) {
		this.id = id;
	}
}
