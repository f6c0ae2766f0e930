package cn.com.altara.client12580.model;

import java.util.ArrayList;
import java.util.List;

public class MCardInfoModel {

	private ArrayList<MCardModel> data;

	public ArrayList<MCardModel> getData() {
		return data;
	}

	public void setData(ArrayList<MCardModel> data) {
		this.data = data;
	}
}
