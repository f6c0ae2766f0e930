package cn.com.talreza.model;

public class MyTaskModel {

	private int eventId;
	private String id;
	private String maxValue;
	private boolean once;
	private String taskName;
	private String value;

	public int getEventId() {
		return eventId;
	}

	public String getId() {
		return id;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public boolean isOnce() {
		return once;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getValue() {
		return value;
	}
}
