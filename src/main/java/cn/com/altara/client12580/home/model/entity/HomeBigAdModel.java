package cn.com.altara.client12580.home.model.entity;

public class HomeBigAdModel {

	private String actionId;
	private String eventId;
	private int id;
	private String imgUrl;
	private String jumpId;
	private String localPath;
	private String localShowTime;

	public String getActionId() {
		return actionId;
	}

	public String getEventId() {
		return eventId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getJumpId() {
		return jumpId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalShowTime() {
		return localShowTime;
	}

	public void setLocalShowTime(String localShowTime) {
		this.localShowTime = localShowTime;
	}
}
