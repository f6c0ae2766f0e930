package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputRecommendAndHotTopicVo {

	private String areaCode;
	private int type;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
