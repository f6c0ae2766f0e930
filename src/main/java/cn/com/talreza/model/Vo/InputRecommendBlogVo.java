package cn.com.talreza.model.Vo;

public class InputRecommendBlogVo {

	private int begin;
	private int count;
	private double latitude;
	private double longitude;
	private String queryType;

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
