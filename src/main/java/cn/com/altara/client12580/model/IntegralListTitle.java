package cn.com.altara.client12580.model;

public class IntegralListTitle {

	private String floorId;
	private String follorType;
	private String title;
	private String id;

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getFollorType() {
		return follorType;
	}

	public void setFollorType(String follorType) {
		this.follorType = follorType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(String id) {
		this.id = id;
	}
}
