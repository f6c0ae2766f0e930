package cn.com.altara.client12580.home.model.entity;

public class OutSearchModel {

	private String avatar;
	private String nickName;
	private int status;
	private String terminalId;

	public String getAvatar() {
		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public int getStatus() {
		return status;
	}

	public String getTerminalId() {
		return terminalId;
	}
}
