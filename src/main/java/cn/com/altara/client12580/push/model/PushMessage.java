package cn.com.altara.client12580.push.model;

import java.io.Serializable;

public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buttonName;
	private String content;
	private String eventContent;
	private String eventId;
	private String imageState;
	private String imageUrl;
	private String msgId;
	private String status;
	private String time;
	private String title;
	private String type;

	public String getButtonName() {
		return buttonName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEventContent() {
		return eventContent;
	}

	public String getEventId() {
		return eventId;
	}

	public String getImageState() {
		return imageState;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}
}
