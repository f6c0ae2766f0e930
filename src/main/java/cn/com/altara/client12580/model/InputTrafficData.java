package cn.com.altara.client12580.model;

public class InputTrafficData {

	private String regionCode;

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
