package cn.com.altara.client12580.model.vo;

import com.alibaba.fastjson.JSON;

public class InputShqAttentionVo {

	private int begin;
	private int count;

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
