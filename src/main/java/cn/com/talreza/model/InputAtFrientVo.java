package cn.com.talreza.model;

import com.alibaba.fastjson.JSON;

public class InputAtFrientVo {

	private int markEnd;
	private String markType;
	private String nickname;
	private String text;
	private long userId;

	public int getMarkEnd() {
		return markEnd;
	}

	public void setMarkEnd(int markEnd) {
		this.markEnd = markEnd;
	}

	public String getMarkType() {
		return markType;
	}

	public void setMarkType(String markType) {
		this.markType = markType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
