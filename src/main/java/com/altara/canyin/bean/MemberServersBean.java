package com.altara.canyin.bean;

import java.io.Serializable;

/**
 * 会员服务
 */
public class MemberServersBean implements Serializable {

	private String desc;
	private String name;
	private String price;
	private String servcode;
	private String type;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServcode() {
		return servcode;
	}

	public void setServcode(String servcode) {
		this.servcode = servcode;
	}

	public void setType(String type) {
		this.type = type;
	}
}
