package cn.com.altara.client12580.model;

public class QqNumSortModel {

	private String name;
	private boolean select;

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}
}
