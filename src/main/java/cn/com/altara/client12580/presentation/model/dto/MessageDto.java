package cn.com.altara.client12580.presentation.model.dto;

public class MessageDto {

	private String jumpContent;
	private int type;
	private String title;
	private String content;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getJumpContent() {
		return jumpContent;
	}

	public int getType() {
		return type;
	}
}
