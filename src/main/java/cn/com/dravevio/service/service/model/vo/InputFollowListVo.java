package cn.com.dravevio.service.service.model.vo;

public class InputFollowListVo {

	private int page;
	private String type;
	private String typeId;

	public void setPage(int page) {
		this.page = page;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
