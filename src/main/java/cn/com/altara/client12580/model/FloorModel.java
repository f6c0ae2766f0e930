package cn.com.altara.client12580.model;

import java.util.List;

public class FloorModel {

	private List<List<NormalGoodsModel>> goodsList;
	private String name;
	private String type;

	public List<List<NormalGoodsModel>> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<List<NormalGoodsModel>> goodsList) {
		this.goodsList = goodsList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
