package cn.com.altara.client12580.home.model.entity;

public class HomeMsgModel {

	private String eventId;
	private String jump;
	private String msg;

	public String getEventId() {
		return eventId;
	}

	public String getJump() {
		return jump;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
