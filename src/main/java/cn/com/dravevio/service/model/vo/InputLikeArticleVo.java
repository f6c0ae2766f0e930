package cn.com.dravevio.service.model.vo;

public class InputLikeArticleVo {

	private long id;
	private int likeType;
	private int type;

	public void setId(long id) {
		this.id = id;
	}

	public void setLikeType(int likeType) {
		this.likeType = likeType;
	}

	public void setType(int type) {
		this.type = type;
	}
}
