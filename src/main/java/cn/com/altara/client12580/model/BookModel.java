package cn.com.altara.client12580.model;

import java.io.Serializable;

public class BookModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String image;
	private String marketPrice;
	private String name;
	private String nowPrice;
	private String shopId;
	private SkuBean skuBean;
	private String supportBill;
	private String supportCash;
	private String supportCoin;
	private String supportScore;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getShopId() {
		return shopId;
	}

	public SkuBean getSkuBean() {
		return skuBean;
	}

	public void setSkuBean(SkuBean skuBean) {
		this.skuBean = skuBean;
	}

	public String getSupportBill() {
		return supportBill;
	}

	public void setSupportBill(String supportBill) {
		this.supportBill = supportBill;
	}

	public String getSupportCash() {
		return supportCash;
	}

	public void setSupportCash(String supportCash) {
		this.supportCash = supportCash;
	}

	public String getSupportCoin() {
		return supportCoin;
	}

	public void setSupportCoin(String supportCoin) {
		this.supportCoin = supportCoin;
	}

	public String getSupportScore() {
		return supportScore;
	}

	public void setSupportScore(String supportScore) {
		this.supportScore = supportScore;
	}
}
