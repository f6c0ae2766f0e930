package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputCommentVo {

	private long blogId;
	private String content;

	public long getBlogId() {
		return blogId;
	}

	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
