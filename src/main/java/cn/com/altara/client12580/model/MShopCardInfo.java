package cn.com.altara.client12580.model;

import java.util.ArrayList;
import java.util.List;

public class MShopCardInfo {

	private ArrayList<MShopCardModel> data = new ArrayList<MShopCardModel>();

	public ArrayList<MShopCardModel> getData() {
		return data;
	}

	public void setData(ArrayList<MShopCardModel> data) {
		this.data = data;
	}
}
