package cn.com.altara.client12580.indexTeam.model;

public class BfwTopModel {

	private Integer eventId;
	private String name;	// 名称
	private String imgUrl;	// 图标地址

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
