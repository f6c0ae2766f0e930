package cn.com.altara.client12580.model;

import java.util.List;

public class SortModel {

	private List mChild;
	private String name;
	private String sortLetters;

	public List getmChild() {
		return mChild;
	}

	public void setmChild(List mChild) {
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
