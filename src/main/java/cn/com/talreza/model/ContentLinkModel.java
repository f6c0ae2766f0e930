package cn.com.talreza.model;

public class ContentLinkModel {

	private String eventId;
	private String markType;
	private String nickname;
	private String serverJsonStr;
	private String showText;
	private String text;
	private String userId;
	private String contentId;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getMarkType() {
		return markType;
	}

	public void setMarkType(String markType) {
		this.markType = markType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getServerJsonStr() {
		return serverJsonStr;
	}

	public void setServerJsonStr(String serverJsonStr) {
		this.serverJsonStr = serverJsonStr;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
