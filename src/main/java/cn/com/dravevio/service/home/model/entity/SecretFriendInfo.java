package cn.com.dravevio.service.home.model.entity;

import java.io.Serializable;

public class SecretFriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private long userId;

	public String getNickName() {
		return nickName;
	}

	public long getUserId() {
		return userId;
	}
}
