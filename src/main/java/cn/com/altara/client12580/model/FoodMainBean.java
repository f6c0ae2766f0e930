package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * foodStrategy and themeStrategy share the FoodStrategy type. Getters return the stored lists
 * themselves, so edits made through them change this bean.
 */
public class FoodMainBean implements Serializable {
	private String foodsLink;
	private ArrayList<FoodBanner> advert;
	private ArrayList<FoodStrategy> foodStrategy;
	private ArrayList<FoodStrategy> themeStrategy;

	public String getFoodsLink() {
		return foodsLink;
	}

	public void setFoodsLink(String foodsLink) {
		this.foodsLink = foodsLink;
	}

	public ArrayList<FoodBanner> getAdvert() {
		return advert;
	}

	public void setAdvert(ArrayList<FoodBanner> advert) {
		this.advert = advert;
	}

	public ArrayList<FoodStrategy> getFoodStrategy() {
		return foodStrategy;
	}

	public void setFoodStrategy(ArrayList<FoodStrategy> foodStrategy) {
		this.foodStrategy = foodStrategy;
	}

	public ArrayList<FoodStrategy> getThemeStrategy() {
		return themeStrategy;
	}

	public void setThemeStrategy(ArrayList<FoodStrategy> themeStrategy) {
		this.themeStrategy = themeStrategy;
	}
}
