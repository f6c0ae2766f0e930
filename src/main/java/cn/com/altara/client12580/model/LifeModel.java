/*
 * Serializable model that extends BaseRecyclerModel and holds a channel's name, id, icon path,
 * show and login flags, corner image URL, two statistics ids and an icon type. The flags are
 * strings, not booleans, so callers decide which values mean yes.
 */
package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

public class LifeModel extends BaseRecyclerModel implements Serializable {
	public static final String TAG = "LifeModel";
	private String NAME; // 频道名称
	private String ID; // 频道号码
	private String PATH; // 图标地址
	private String IS_SHOW; // 是否显示
	private String IS_NEED_LOGIN; // 是否需要登录
	private String CORNER_URL; // 角标地址
	private String EVENT_ID;		//统计id
	private String CHANNELID; 	//用于统计页面
	/**
	 * This is the only field with a default: each new instance starts at "1" while the other
	 * fields start null. setIconType overwrites it and accepts null as well.
	 */
	private String iconType = "1";		//添加类型


	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPATH() {
		return PATH;
	}

	public void setPATH(String PATH) {
		this.PATH = PATH;
	}

	public String getIS_SHOW() {
		return IS_SHOW;
	}

	public void setIS_SHOW(String IS_SHOW) {
		this.IS_SHOW = IS_SHOW;
	}

	public String getIS_NEED_LOGIN() {
		return IS_NEED_LOGIN;
	}

	public void setIS_NEED_LOGIN(String IS_NEED_LOGIN) {
		this.IS_NEED_LOGIN = IS_NEED_LOGIN;
	}

	public String getCORNER_URL() {
		return CORNER_URL;
	}

	public void setCORNER_URL(String CORNER_URL) {
		this.CORNER_URL = CORNER_URL;
	}

	public String getEVENT_ID() {
		return EVENT_ID;
	}

	public void setEVENT_ID(String EVENT_ID) {
		this.EVENT_ID = EVENT_ID;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getCHANNELID() {
		return CHANNELID;
	}

	public void setCHANNELID(String CHANNELID) {
		this.CHANNELID = CHANNELID;
	}
}
