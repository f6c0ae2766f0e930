package cn.com.altara.client12580.model;

public class BigAdModel {

	private String eventId;
	private String expiration;
	private String id;
	private String img_path;
	private String name;
	private String sortName;
	private String type;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
