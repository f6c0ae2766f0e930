package cn.com.dravevio.service.weibo.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputUploadVo extends OutBaseVo {

	private String url;

	public String getUrl() {
		return url;
	}
}
