package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputLikesVo {

	private int begin;
	private long blogId;
	private int count;

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public long getBlogId() {
		return blogId;
	}

	public void setBlogId(long blogId) {
		this.blogId = blogId;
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
