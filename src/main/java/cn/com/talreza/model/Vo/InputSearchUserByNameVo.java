package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputSearchUserByNameVo {

	private int count;
	private String userName;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
