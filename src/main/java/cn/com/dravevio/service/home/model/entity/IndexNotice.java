package cn.com.dravevio.service.home.model.entity;

public class IndexNotice {

	private String eventId;
	private long id;
	private String title;
	private long type;

	public String getEventId() {
		return eventId;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public long getType() {
		return type;
	}
}
