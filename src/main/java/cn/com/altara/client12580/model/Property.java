package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class Property implements Serializable {

	private static final long serialVersionUID = 1L;

	private String propertyKey;
	private List<PropertyValue> propertyValues;

	public String getPropertyKey() {
		return propertyKey;
	}

	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}

	public List<PropertyValue> getPropertyValues() {
		return propertyValues;
	}

	public void setPropertyValues(List<PropertyValue> propertyValues) {
		this.propertyValues = propertyValues;
	}
}
