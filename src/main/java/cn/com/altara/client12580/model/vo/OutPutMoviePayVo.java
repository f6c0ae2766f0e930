package cn.com.altara.client12580.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutPutMoviePayVo extends OutBaseVo {

	private String redirectUrl;

	public String getRedirectUrl() {
		return redirectUrl;
	}
}
