package cn.com.altara.client12580.model;

public class IndexHotModel {

	private String eventId;
	private String id;
	private String img;
	private String textSize;
	private String title;
	private String textColor;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTextSize() {
		return textSize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
