package cn.com.talreza.model;

public class MyTaskModel {

	private int eventId;
	private String id;
	private int maxValue;
	private boolean once;
	private String taskName;
	private int value;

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
