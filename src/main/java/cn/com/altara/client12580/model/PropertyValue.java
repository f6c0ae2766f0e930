package cn.com.altara.client12580.model;

import java.io.Serializable;

public class PropertyValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String isSelected;
	private String value;

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
