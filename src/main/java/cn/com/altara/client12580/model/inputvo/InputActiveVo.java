package cn.com.altara.client12580.model.inputvo;

public class InputActiveVo {

	private String cityCode;
	private String pageNum;
	private String pageSize;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
