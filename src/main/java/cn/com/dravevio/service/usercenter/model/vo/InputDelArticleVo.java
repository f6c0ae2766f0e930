package cn.com.dravevio.service.usercenter.model.vo;

public class InputDelArticleVo {

	private long id;

	public void setId(long id) {
		this.id = id;
	}
}
