package cn.com.dravevio.service.weibo.model.vo;

public class OutputAddArticleVo {

	private String id;

	public String getId() {
		return id;
	}
}
