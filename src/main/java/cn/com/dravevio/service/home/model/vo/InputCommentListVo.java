package cn.com.dravevio.service.home.model.vo;

public class InputCommentListVo {

	private Long id;
	private int pageNo;
	private int pageSize;
	private int type;

	public void setId(Long id) {
		this.id = id;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setType(int type) {
		this.type = type;
	}
}
