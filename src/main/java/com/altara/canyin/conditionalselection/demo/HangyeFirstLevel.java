package com.altara.canyin.conditionalselection.demo;

import java.util.List;

public class HangyeFirstLevel {

	private String name;
	private List<HangyeSecondLevle> hangyeSecondLevles;
	private String id;
	private String lti;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHangyeSecondLevles(List<HangyeSecondLevle> hangyeSecondLevles) {
		this.hangyeSecondLevles = hangyeSecondLevles;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLti(String lti) {
		this.lti = lti;
	}

	public void setType(String type) {
		this.type = type;
	}
}
