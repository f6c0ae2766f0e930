package cn.com.dravevio.service.usercenter.model.vo;

public class InputFavouriteListVo {

	private int page;
	private int pageSize;

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
