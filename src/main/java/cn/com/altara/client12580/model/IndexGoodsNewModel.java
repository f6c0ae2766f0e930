package cn.com.altara.client12580.model;

public class IndexGoodsNewModel {

	private String descImg;
	private String eventId;
	private String goodImg;
	private String id;
	private String titleBottom;
	private String titleMiddle;
	private String titleTop;

	public String getDescImg() {
		return descImg;
	}

	public void setDescImg(String descImg) {
		this.descImg = descImg;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public void setGoodImg(String goodImg) {
		this.goodImg = goodImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitleBottom() {
		return titleBottom;
	}

	public void setTitleBottom(String titleBottom) {
		this.titleBottom = titleBottom;
	}

	public String getTitleMiddle() {
		return titleMiddle;
	}

	public void setTitleMiddle(String titleMiddle) {
		this.titleMiddle = titleMiddle;
	}

	public String getTitleTop() {
		return titleTop;
	}

	public void setTitleTop(String titleTop) {
		this.titleTop = titleTop;
	}
}
