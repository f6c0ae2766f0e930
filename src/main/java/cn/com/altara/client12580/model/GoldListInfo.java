package cn.com.altara.client12580.model;

/**
 * Not Serializable. goldNum and getTime are strings, so parse them before summing or sorting. The
 * getter for getTime is getGetTime.
 */
public class GoldListInfo {
	private String payFlag;
	private String taskName;
	private String getTime;
	private String goldNum;

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(String goldNum) {
		this.goldNum = goldNum;
	}

	public String getGetTime() {
		return getTime;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
}
