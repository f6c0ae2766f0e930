package cn.com.altara.client12580.qtc.model;

import java.io.Serializable;

public class GameCommonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public GameCommonInfo() {
	}

	public GameCommonInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
