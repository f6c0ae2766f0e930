package cn.com.altara.client12580.indexTeam.model;

public class BfwTopModel {

	private int eventId;

	public int getEventId() {
		return eventId;
	}
}
