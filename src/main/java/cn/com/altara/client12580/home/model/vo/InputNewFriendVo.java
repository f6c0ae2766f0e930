package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;

public class InputNewFriendVo extends InputBaseVo {

	private int pageNo;
	private int pageSize;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
