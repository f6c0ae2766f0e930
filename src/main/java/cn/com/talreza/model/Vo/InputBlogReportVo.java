/*
 * Carries a blog report made of the blog id, the reported user id, an int type and a text
 * description, and renders itself as JSON through fastjson.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputBlogReportVo {
	
	private long blogId;
	private long reportedUserId;
	
	public long getBlogId() {
		return blogId;
	}
	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}
	public long getReportedUserId() {
		return reportedUserId;
	}
	public void setReportedUserId(long reportedUserId) {
		this.reportedUserId = reportedUserId;
	}
	
	/**
	 * fastjson serializes through the getters, so all four fields appear in the output.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
	private int type;
	private String description;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
