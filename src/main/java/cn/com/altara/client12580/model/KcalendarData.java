package cn.com.altara.client12580.model;

import java.util.List;

public class KcalendarData {

	private List<Integer> data;

	public List<Integer> getData() {
		return data;
	}
}
