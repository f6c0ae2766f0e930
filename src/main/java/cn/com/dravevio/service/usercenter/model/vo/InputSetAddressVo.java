package cn.com.dravevio.service.usercenter.model.vo;

import com.alibaba.fastjson.JSON;

public class InputSetAddressVo {

	private Long districtId;

	public Long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
