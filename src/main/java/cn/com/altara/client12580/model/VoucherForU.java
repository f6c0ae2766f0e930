/*
 * Serializable bean holding one recommended deal as plain strings: name, a seckill flag, mall and
 * market prices, image, id, referer and sold count. Each field is read and written through a
 * matching getter and setter with no checks or conversion. Prices and counts stay strings, so
 * callers must parse them and handle null or non-numeric text themselves.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class VoucherForU implements Serializable{
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6230054659601961628L;

	private String name;
	
	private String iseckill;
	
	private String mallPrice;
	private String marketPrice;
	private String image;
	private String id;
	private String referer;
	
	private String soldCount;

	public String getIseckill() {
		return iseckill;
	}

	public void setIseckill(String iseckill) {
		this.iseckill = iseckill;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}

	public String getMallPrice() {
		return mallPrice;
	}

	public void setMallPrice(String mallPrice) {
		this.mallPrice = mallPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}
	
	
}
