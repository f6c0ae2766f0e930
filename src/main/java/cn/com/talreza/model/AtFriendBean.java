package cn.com.talreza.model;

import java.util.List;

public class AtFriendBean {

	private List<AtFriendFollowBean> childList;
	private String groupName;
	private String type;

	public List<AtFriendFollowBean> getChildList() {
		return childList;
	}

	public void setChildList(List<AtFriendFollowBean> childList) {
		this.childList = childList;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
