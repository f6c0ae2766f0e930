package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputFollowVo {

	private long targetUserId;

	public long getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(long targetUserId) {
		this.targetUserId = targetUserId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
