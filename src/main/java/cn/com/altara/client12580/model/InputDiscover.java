package cn.com.altara.client12580.model;

public class InputDiscover {

	private int pageNo;
	private int pageSize;
	private String regionCode;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
