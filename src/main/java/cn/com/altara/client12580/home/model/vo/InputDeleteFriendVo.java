package cn.com.altara.client12580.home.model.vo;

public class InputDeleteFriendVo {

	private String CHECK_KW;
	private String CHECK_SID;
	private String friendId;
	private String id;

	public void setCHECK_KW(String CHECK_KW) {
		this.CHECK_KW = CHECK_KW;
	}

	public void setCHECK_SID(String CHECK_SID) {
		this.CHECK_SID = CHECK_SID;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setId(String id) {
		this.id = id;
	}
}
