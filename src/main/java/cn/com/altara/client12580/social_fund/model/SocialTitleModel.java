package cn.com.altara.client12580.social_fund.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class SocialTitleModel extends BaseRecyclerModel {

	private String title;

	public String getTitle() {
		return title;
	}
}
