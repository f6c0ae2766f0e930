/*
 * New-friend response extending OutputBaseVo with a text string and two separate FriendModel
 * lists, data and datas.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.talreza.model.Vo.OutputBaseVo;

import java.util.List;

public class OutputNewFriendVo extends OutputBaseVo {
	public static final String TAG = "OutputNewFriendVo";

	/**
	 * data and datas are independent fields with their own accessors, so setting one leaves the
	 * other unchanged.
	 */
	private List<FriendModel> data;
	private List<FriendModel> datas;

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<FriendModel> getDatas() {
		return datas;
	}

	public void setDatas(List<FriendModel> datas) {
		this.datas = datas;
	}

	public List<FriendModel> getData() {
		return data;
	}

	public void setData(List<FriendModel> data) {
		this.data = data;
	}
}
