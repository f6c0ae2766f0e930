package cn.com.dravevio.service.usercenter.model.entity;

public class MessageModel {

	private String avatar;
	private String content;
	private String createTime;
	private int friendStatus;
	private String id;
	private long jumpId;
	private String nickName;
	private int type;

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}

	public String getId() {
		return id;
	}

	public long getJumpId() {
		return jumpId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getType() {
		return type;
	}
}
