package cn.com.dravevio.service.model.vo;

import java.util.List;

public class OutBaseListVo<T> extends OutBaseVo {

	private List<T> datas;

	public List<T> getDatas() {
		return datas;
	}
}
