package cn.com.altara.client12580.social_fund.model.vo;

public class InputLoanListVo {

	private int pageNo;
	private int pageSize;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
