package cn.com.dravevio.service.model.vo;

import cn.com.altara.client12580.model.OutputTrafficModel;

public class OutBaseDataVo<T> extends OutBaseVo {

	private T data;

	public T getData() {
		return data;
	}
}
