package cn.com.altara.client12580.presentation.model.dto;

public class LoginDto {

	private String event;
	private String event_lucky;
	private String event_point;

	public String getEvent() {
		return event;
	}

	public String getEvent_lucky() {
		return event_lucky;
	}

	public String getEvent_point() {
		return event_point;
	}
}
