package cn.com.talreza.model;

public class MyTaskModel {

	public int eventId;
	public String id;
	public int maxValue;
	public boolean once;
	public String taskName;
	public int value;

	public int getEventId() {
		return eventId;
	}

	public String getId() {
		return id;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public boolean isOnce() {
		return once;
	}

	public String getTaskName() {
		return taskName;
	}

	public int getValue() {
		return value;
	}
}
