/*
 * Response extending OutputBaseVo whose payload is a single FriendCount, which is null until
 * setData is called.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.home.model.entity.FriendCount;
import cn.com.talreza.model.Vo.OutputBaseVo;

public class OutputFriendCountVo extends OutputBaseVo {
	public static final String TAG = "OutputFriendCountVo";

	private FriendCount data;

	public FriendCount getData() {
		return data;
	}

	public void setData(FriendCount data) {
		this.data = data;
	}


}
