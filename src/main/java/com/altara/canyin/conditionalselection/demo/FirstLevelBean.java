package com.altara.canyin.conditionalselection.demo;

import java.util.List;

public class FirstLevelBean {

	private String name;
	private List<SecondLevelBean> secondLevelBeans;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SecondLevelBean> getSecondLevelBeans() {
		return secondLevelBeans;
	}

	public void setSecondLevelBeans(List<SecondLevelBean> secondLevelBeans) {
		this.secondLevelBeans = secondLevelBeans;
	}

	public void setId(String id) {
		this.id = id;
	}
}
