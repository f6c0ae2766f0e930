package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputFavoriteVo {

	private long blogId;

	public long getBlogId() {
		return blogId;
	}

	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
