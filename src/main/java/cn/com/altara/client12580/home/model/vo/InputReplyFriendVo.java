package cn.com.altara.client12580.home.model.vo;

public class InputReplyFriendVo {

	private String CHECK_KW;
	private String CHECK_SID;
	private String id;
	private int type;

	public void setCHECK_KW(String CHECK_KW) {
		this.CHECK_KW = CHECK_KW;
	}

	public void setCHECK_SID(String CHECK_SID) {
		this.CHECK_SID = CHECK_SID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
