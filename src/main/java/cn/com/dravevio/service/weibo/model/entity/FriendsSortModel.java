package cn.com.dravevio.service.weibo.model.entity;

import java.util.List;

public class FriendsSortModel {

	private List<FriendModel> mChild;
	private String name;
	private String sortLetters;

	public List<FriendModel> getmChild() {
		return mChild;
	}

	public void setmChild(List<FriendModel> mChild) {
		this.mChild = mChild;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
