package cn.com.altara.client12580.model;

public class FoodBanner {

	private String advertLink;
	private String pic_name;

	public String getAdvertLink() {
		return advertLink;
	}

	public String getPic_name() {
		return pic_name;
	}
}
