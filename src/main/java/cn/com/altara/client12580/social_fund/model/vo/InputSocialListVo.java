package cn.com.altara.client12580.social_fund.model.vo;

public class InputSocialListVo {

	private String endTime;
	private int pageNo;
	private int pageSize;
	private String startTime;
	private String type;

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType(String type) {
		this.type = type;
	}
}
