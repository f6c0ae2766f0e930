package cn.com.altara.client12580.presentation.model.dto;

public class ShopFeedbackRemarkDto {

	private String lat;
	private String lon;
	private String remark;
	private String standard;

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}
}
