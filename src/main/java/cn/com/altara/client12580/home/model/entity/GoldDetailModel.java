package cn.com.altara.client12580.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class GoldDetailModel extends BaseRecyclerModel {

	private int amount;
	private String avatar;
	private String source;
	private String time;

	public int getAmount() {
		return amount;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}
}
