package cn.com.dravevio.service.usercenter.model.vo;

public class InUserHomePageVo {

	private long friendUserId;
	private long lastArticleId;
	private int pageNo;
	private int pageSize;

	public void setFriendUserId(long friendUserId) {
		this.friendUserId = friendUserId;
	}

	public void setLastArticleId(long lastArticleId) {
		this.lastArticleId = lastArticleId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
