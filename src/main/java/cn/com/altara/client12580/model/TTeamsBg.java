package cn.com.altara.client12580.model;

public class TTeamsBg {

	private String bgColor;
	private String bgUrl;
	private int id;
	private String bgSize;
	private String createTime;
	private String eventId;
	private String shareValue;
	private String source;
	private String status;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setBgSize(String bgSize) {
		this.bgSize = bgSize;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setShareValue(String shareValue) {
		this.shareValue = shareValue;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
