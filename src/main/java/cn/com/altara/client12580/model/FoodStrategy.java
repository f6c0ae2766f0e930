package cn.com.altara.client12580.model;

public class FoodStrategy {

	private String f_name;
	private String foodLink;
	private int foodType;
	private String pic_name;

	public String getF_name() {
		return f_name;
	}

	public String getFoodLink() {
		return foodLink;
	}

	public int getFoodType() {
		return foodType;
	}

	public String getPic_name() {
		return pic_name;
	}
}
