package cn.com.altara.client12580.indexTeam.model;

public class InputGoldExchangeList {

	private String cityCode;
	private int pageNum;
	private int pageSize;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
