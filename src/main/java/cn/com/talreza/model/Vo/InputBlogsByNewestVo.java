package cn.com.talreza.model.Vo;

public class InputBlogsByNewestVo {

	private int begin;
	private int count;
	private String distance;
	private String districtId;
	private double latitude;
	private double longitude;
	private String topicName;
	private int type;

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setType(int type) {
		this.type = type;
	}
}
