package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so changing fields breaks stored serialized copies.
 * FoodGuidBean must also be Serializable.
 */
public class FoodGuideModel implements Serializable {
	private String foodsLink;
	private String title;
	private ArrayList<FoodGuidBean> list;

	public String getFoodsLink() {
		return foodsLink;
	}

	public void setFoodsLink(String foodsLink) {
		this.foodsLink = foodsLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<FoodGuidBean> getList() {
		return list;
	}

	public void setList(ArrayList<FoodGuidBean> list) {
		this.list = list;
	}

}
