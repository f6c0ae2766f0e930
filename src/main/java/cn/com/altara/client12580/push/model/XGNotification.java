package cn.com.altara.client12580.push.model;

public class XGNotification {

	private String activity;
	private String content;
	private long msg_id;
	private int notificationActionType;
	private String title;
	private String update_time;

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
