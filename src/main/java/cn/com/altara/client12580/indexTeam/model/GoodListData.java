package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class GoodListData extends BaseRecyclerModel {

	private String goodName;
	private String goodPrice;
	private String id;
	private String imgPath;

	public String getGoodName() {
		return goodName;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}
}
