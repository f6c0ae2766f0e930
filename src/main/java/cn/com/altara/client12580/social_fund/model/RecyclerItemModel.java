package cn.com.altara.client12580.social_fund.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class RecyclerItemModel extends BaseRecyclerModel {

	private String key;
	private String text;
	private String value;

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
