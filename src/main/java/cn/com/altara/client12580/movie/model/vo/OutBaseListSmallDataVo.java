package cn.com.altara.client12580.movie.model.vo;

import java.util.List;

public class OutBaseListSmallDataVo<T> {

	private List<T> data;

	public List<T> getData() {
		return data;
	}
}
