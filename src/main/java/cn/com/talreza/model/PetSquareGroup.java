package cn.com.talreza.model;

import java.util.List;

public class PetSquareGroup {

	private List<TopicInfo> childList;
	private GroupIdEnum id;
	private String name;

	public List<TopicInfo> getChildList() {
		return childList;
	}

	public void setChildList(List<TopicInfo> childList) {
		this.childList = childList;
	}

	public GroupIdEnum getId() {
		return id;
	}

	public void setId(GroupIdEnum id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
