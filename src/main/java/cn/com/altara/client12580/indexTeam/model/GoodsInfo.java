package cn.com.altara.client12580.indexTeam.model;

public class GoodsInfo {

	private String goodName;
	private String goodPrice;
	private String imgPath;

	public String getGoodName() {
		return goodName;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getImgPath() {
		return imgPath;
	}
}
