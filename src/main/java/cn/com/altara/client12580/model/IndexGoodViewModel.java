package cn.com.altara.client12580.model;

public class IndexGoodViewModel {

	private String eventId;
	private String id;
	private String imgPath;
	private String subTitle;
	private String subTitleColor;
	private String subTitleSize;
	private String title;
	private String titleColor;
	private String titleSize;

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

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubTitleColor() {
		return subTitleColor;
	}

	public void setSubTitleColor(String subTitleColor) {
		this.subTitleColor = subTitleColor;
	}

	public String getSubTitleSize() {
		return subTitleSize;
	}

	public void setSubTitleSize(String subTitleSize) {
		this.subTitleSize = subTitleSize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(String titleSize) {
		this.titleSize = titleSize;
	}
}
