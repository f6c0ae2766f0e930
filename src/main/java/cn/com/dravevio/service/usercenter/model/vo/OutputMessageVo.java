package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputMessageVo extends OutBaseVo {

	private String data;

	public String getData() {
		return data;
	}
}
