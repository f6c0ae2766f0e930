package cn.com.dravevio.service.home.model.vo;

public class InDistrictListVo {

	private String key;
	private String regionCode;

	public void setKey(String key) {
		this.key = key;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
