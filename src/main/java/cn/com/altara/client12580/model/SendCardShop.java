package cn.com.altara.client12580.model;

public class SendCardShop {

	private String cardId;
	private String couponType;
	private String distance;
	private String id;
	private String img;
	private String name;
	private String serveType;
	private String shopAddress;
	private String cardCount;
	private String cardNum;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServeType() {
		return serveType;
	}

	public void setServeType(String serveType) {
		this.serveType = serveType;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
}
