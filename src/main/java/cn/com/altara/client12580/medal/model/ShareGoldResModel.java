package cn.com.altara.client12580.medal.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class ShareGoldResModel extends OutBaseVo {

	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}
}
