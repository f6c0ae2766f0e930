package cn.com.altara.client12580.model;

import java.io.Serializable;

public class JapanTitleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bgColor;
	private String shelfId;
	private String storeId;
	private String title;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getShelfId() {
		return shelfId;
	}

	public void setShelfId(String shelfId) {
		this.shelfId = shelfId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
