package cn.com.dravevio.service.home.model.vo;

public class InputAddCommentVo {

	private String content;
	private Long id;
	private int type;
	private String userId;

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
