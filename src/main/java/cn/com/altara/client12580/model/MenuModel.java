package cn.com.altara.client12580.model;

import java.util.List;

public class MenuModel {

	private List<CanteenIndexLunchMenuModel> list;
	private String type;
	private String time;

	public List<CanteenIndexLunchMenuModel> getList() {
		return list;
	}

	public void setList(List<CanteenIndexLunchMenuModel> list) {
		this.list = list;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
