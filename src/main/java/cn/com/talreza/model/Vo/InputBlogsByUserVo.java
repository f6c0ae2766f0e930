package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputBlogsByUserVo {

	private int begin;
	private int count;
	private long userId;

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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
