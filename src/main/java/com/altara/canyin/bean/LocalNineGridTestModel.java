package com.altara.canyin.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户评论(带九宫格图片)
 */
public class LocalNineGridTestModel {

	private String comment;
	private String commentId;
	private String nickName;
	private String rating;
	private boolean showAll;
	private String updateTime;
	/** 没有图片的评论是空列表 */
	private List<String> urlList = new ArrayList<String>();
	private String userId;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public boolean isShowAll() {
		return showAll;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public List<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
