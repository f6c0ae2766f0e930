package cn.com.dravevio.service.home.model.vo;

import com.alibaba.fastjson.JSON;

public class InputAddAddressVo {

	private long districtId;
	private String type;

	public long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
