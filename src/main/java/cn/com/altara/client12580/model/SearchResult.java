package cn.com.altara.client12580.model;

public class SearchResult {

	private String eventId;
	private String id;
	private String image;
	private String jumpId;
	private double mallPrice;
	private double marketPrice;
	private String name;
	private String soldCount;
	private String type;
	private String iseckill;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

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

	public String getJumpId() {
		return jumpId;
	}

	public void setJumpId(String jumpId) {
		this.jumpId = jumpId;
	}

	public double getMallPrice() {
		return mallPrice;
	}

	public void setMallPrice(double mallPrice) {
		this.mallPrice = mallPrice;
	}

	/** 市场价的文字, 划线显示 */
	public String getMarketPrice() {
		return String.valueOf(marketPrice);
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIseckill(String iseckill) {
		this.iseckill = iseckill;
	}
}
