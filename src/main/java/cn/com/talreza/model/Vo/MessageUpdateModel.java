package cn.com.talreza.model.Vo;

public class MessageUpdateModel {

	public String blogId;
	public String createTime;
	public String fansUserId;
	public String id;
	public String mallUid;
	public String messageType;
	public String nickname;
	public String sex;
	public String status;
	public String text;
	public String textMessage;
	public String timeFmt;
	public String typeName;
	public String userId;
	public String userPhoto;
	private String isFollow;

	public String getBlogId() {
		return blogId;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getNickname() {
		return nickname;
	}

	public String getText() {
		return text;
	}

	public String getTimeFmt() {
		return timeFmt;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserPhoto() {
		return userPhoto;
	}
}
