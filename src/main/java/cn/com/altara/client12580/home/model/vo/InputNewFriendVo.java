package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;

public class InputNewFriendVo extends InputBaseVo {

	private String CHECK_KW;
	private String CHECK_SID;
	private int pageNo;
	private int pageSize;

	public void setCHECK_KW(String CHECK_KW) {
		this.CHECK_KW = CHECK_KW;
	}

	public void setCHECK_SID(String CHECK_SID) {
		this.CHECK_SID = CHECK_SID;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
