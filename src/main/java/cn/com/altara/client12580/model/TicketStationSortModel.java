package cn.com.altara.client12580.model;

import java.util.List;

public class TicketStationSortModel {

	private List<TicketStationBean> mChild;
	private String name;
	private String sortLetters;

	public List<TicketStationBean> getmChild() {
		return mChild;
	}

	public void setmChild(List<TicketStationBean> mChild) {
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
