package cn.com.dravevio.service.home.model.vo;

public class InputArticleDetailVo {

	private int articleType;
	private boolean hasComment;
	private long id;

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public void setHasComment(boolean hasComment) {
		this.hasComment = hasComment;
	}

	public void setId(long id) {
		this.id = id;
	}
}
