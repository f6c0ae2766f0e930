package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class HouTaiCommunityInfo extends BaseRecyclerModel {

	private String avatar;
	private int cType;
	private int commNum;
	private String content;
	private String createTime;
	private long createUserId;
	private String dname;
	private List<String> fileWebPathList;
	private long id;
	private int likeNum;
	private boolean likeType;
	private String name;
	private String nickName;
	private String title;
	private String tname;
	private int type;
	private long typeId;

	public String getAvatar() {
		return avatar;
	}

	public int getcType() {
		return cType;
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

	public long getCreateUserId() {
		return createUserId;
	}

	public String getDname() {
		return dname;
	}

	public List<String> getFileWebPathList() {
		return fileWebPathList;
	}

	public long getId() {
		return id;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public boolean isLikeType() {
		return likeType;
	}

	public void setLikeType(boolean likeType) {
		this.likeType = likeType;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTitle() {
		return title;
	}

	public String getTname() {
		return tname;
	}

	public int getType() {
		return type;
	}

	public long getTypeId() {
		return typeId;
	}
}
