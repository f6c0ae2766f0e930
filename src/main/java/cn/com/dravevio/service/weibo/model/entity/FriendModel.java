package cn.com.dravevio.service.weibo.model.entity;

import java.io.Serializable;

public class FriendModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstSpell;
	private String id;
	private String nickName;
	private boolean selected;

	public String getFirstSpell() {
		return firstSpell;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
