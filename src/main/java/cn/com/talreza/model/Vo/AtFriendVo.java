package cn.com.talreza.model.Vo;

import cn.com.talreza.model.AtFriendFollowBean;
import java.util.List;

public class AtFriendVo extends OutputBaseVo {

	private List<AtFriendFollowBean> datas;

	public List<AtFriendFollowBean> getDatas() {
		return datas;
	}

	public void setDatas(List<AtFriendFollowBean> datas) {
		this.datas = datas;
	}
}
