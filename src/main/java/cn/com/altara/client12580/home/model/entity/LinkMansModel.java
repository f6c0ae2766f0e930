package cn.com.altara.client12580.home.model.entity;

import java.util.List;

public class LinkMansModel {

	private List<LinkManDbModel> list;
	private String parent;

	public List<LinkManDbModel> getList() {
		return list;
	}

	public void setList(List<LinkManDbModel> list) {
		this.list = list;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
