package cn.com.dravevio.service.usercenter.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.home.model.entity.SecretFriendInfo;
import java.util.List;

public class UserArticleVo extends BaseRecyclerModel {

	private String articleContent;
	private Long articleId;
	private String avatar;
	private int commNum;
	private String createTime;
	private List<String> images;
	private int isLike;
	private int likeNum;
	private String nickName;
	private List<SecretFriendInfo> sends;
	private long typeId;
	private String typeName;
	private String userId;

	public String getArticleContent() {
		return articleContent;
	}

	public Long getArticleId() {
		return articleId;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCommNum() {
		return commNum;
	}

	public void setCommNum(int commNum) {
		this.commNum = commNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<String> getImages() {
		return images;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public String getNickName() {
		return nickName;
	}

	public List<SecretFriendInfo> getSends() {
		return sends;
	}

	public long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUserId() {
		return userId;
	}
}
