package com.altara.canyin.conditionalselection.demo;

public class HangyeSecondLevle {

	private String lti;
	private String name;
	private String id;
	private String type;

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

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
