package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class SkuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Property> properties;
	private List<SkuItem> skuItems;
	private String skuName;

	public List<Property> getProperties() {
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

	public List<SkuItem> getSkuItems() {
		return skuItems;
	}

	public void setSkuItems(List<SkuItem> skuItems) {
		this.skuItems = skuItems;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
}
