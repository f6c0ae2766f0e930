package cn.com.dravevio.service.service.model.entity;

import java.io.Serializable;

public class ServiceType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;
	private String id;
	private String name;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
