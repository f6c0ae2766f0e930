package cn.com.altara.client12580.presentation.model.dto;

public class MessageDto {

	private String jumpContent;
	private int type;

	public String getJumpContent() {
		return jumpContent;
	}

	public int getType() {
		return type;
	}
}
