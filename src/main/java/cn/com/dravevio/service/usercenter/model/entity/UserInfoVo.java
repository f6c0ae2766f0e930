package cn.com.dravevio.service.usercenter.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class UserInfoVo extends BaseRecyclerModel {

	private String avatar;
	private int grade;
	private String nickName;
	private int status;
	private String userId;

	public String getAvatar() {
		return avatar;
	}

	public int getGrade() {
		return grade;
	}

	public String getNickName() {
		return nickName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}
}
