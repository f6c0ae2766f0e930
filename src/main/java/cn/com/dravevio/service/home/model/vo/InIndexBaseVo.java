package cn.com.dravevio.service.home.model.vo;

public class InIndexBaseVo {

	private long districtId;

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}
}
