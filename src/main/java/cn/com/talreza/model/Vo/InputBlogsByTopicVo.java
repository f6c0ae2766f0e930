package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputBlogsByTopicVo {

	private int begin;
	private int count;
	private long topicId;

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

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
