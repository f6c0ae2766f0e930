package cn.com.altara.client12580.model;

public class NearbyIndustryClassifyBean {

	private String id;
	private String lti;
	private String name;
	private String parentid;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLti() {
		return lti;
	}

	public void setLti(String lti) {
		this.lti = lti;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
