package cn.com.altara.client12580.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.io.Serializable;

public class FriendModel extends BaseRecyclerModel implements Serializable {

	private String avatar;
	private String coinNumber;
	private String friendId;
	private String id;
	private String nickName;
	private String status;

	public String getAvatar() {
		return avatar;
	}

	public String getCoinNumber() {
		return coinNumber;
	}

	public void setCoinNumber(String coinNumber) {
		this.coinNumber = coinNumber;
	}

	public String getFriendId() {
		return friendId;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
