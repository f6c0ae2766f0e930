package cn.com.altara.client12580.home.model.vo;

public class InputGoldDetailVo {

	private int familyId;
	private int pageIndex;
	private int pageSize;
	private int type;

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setType(int type) {
		this.type = type;
	}
}
