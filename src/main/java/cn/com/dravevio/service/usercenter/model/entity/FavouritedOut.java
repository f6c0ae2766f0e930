package cn.com.dravevio.service.usercenter.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class FavouritedOut extends BaseRecyclerModel {

	private String articleTypeId;
	private String articleTypeName;
	private String canComm;
	private String canLike;
	private String commNum;
	private String content;
	private List<String> contentImg;
	private String createTime;
	private String groupName;
	private String headImg;
	private long id;
	private boolean like;
	private String likeNum;
	private String nickName;
	private String publishType;
	private String title;
	private String type;
	private long userId;

	public String getArticleTypeId() {
		return articleTypeId;
	}

	public String getArticleTypeName() {
		return articleTypeName;
	}

	public String getCanComm() {
		return canComm;
	}

	public String getCanLike() {
		return canLike;
	}

	public String getCommNum() {
		return commNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}

	public String getContent() {
		return content;
	}

	public List<String> getContentImg() {
		return contentImg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public long getId() {
		return id;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPublishType() {
		return publishType;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public long getUserId() {
		return userId;
	}
}
