package cn.com.altara.client12580.indexTeam.model;

public class InputGoldRank {

	private String areaCode;
	private int count;
	private String isHave;
	private int page;
	private String userId;

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
