/*
 * Holds two counters, both kept as strings exactly as set: remaining encouragement times and
 * unread reminders. No parsing, conversion or checks happen here.
 */
package cn.com.altara.client12580.home.model.entity;

/**
 * 晒金币实体类
 *
 */
public class FriendCount {
	public static final String TAG = "FriendCount";
	/**
	 * 剩余应鼓励次数
	 */
	private String remainingTimes;
	/**
	 * 未读提醒数
	 */
	private String unreadedNum;

	/**
	 * Returns the raw string, which is null until setRemainingTimes is called.
	 */
	public String getRemainingTimes() {
		return remainingTimes;
	}

	public void setRemainingTimes(String remainingTimes) {
		this.remainingTimes = remainingTimes;
	}

	public String getUnreadedNum() {
		return unreadedNum;
	}

	public void setUnreadedNum(String unreadedNum) {
		this.unreadedNum = unreadedNum;
	}

}
