package cn.com.dravevio.service.usercenter.model.vo;

public class InputApplyFriendVo {

	private String friendId;

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
}
