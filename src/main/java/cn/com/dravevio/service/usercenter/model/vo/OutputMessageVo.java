package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputMessageVo extends OutBaseVo {

	private long data;

	public long getData() {
		return data;
	}
}
