package cn.com.altara.client12580.model;

public class InputTrafficUrl {

	private String camareID;
	private String regionCode;

	public void setCamareID(String camareID) {
		this.camareID = camareID;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
