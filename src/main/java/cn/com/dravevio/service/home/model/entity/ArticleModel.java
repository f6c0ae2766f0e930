package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.io.Serializable;
import java.util.List;

public class ArticleModel extends BaseRecyclerModel implements Serializable {

	private String avatar;
	private int commNum;
	private String content;
	private String createTime;
	private long id;
	private String imgWebPath;
	private List<String> imgs;
	private int isFavourited;
	private int isLiked;
	private int likeNum;
	private String nickName;
	private List<SecretFriendInfo> sends;
	private String title;
	private long typeId;
	private String typeName;
	private Long userId;

	public String getAvatar() {
		return avatar;
	}

	public int getCommNum() {
		return commNum;
	}

	public void setCommNum(int commNum) {
		this.commNum = commNum;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public String getImgWebPath() {
		return imgWebPath;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public int getIsFavourited() {
		return isFavourited;
	}

	public void setIsFavourited(int isFavourited) {
		this.isFavourited = isFavourited;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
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

	public String getTitle() {
		return title;
	}

	public long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public Long getUserId() {
		return userId;
	}
}
