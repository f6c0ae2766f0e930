package cn.com.altara.client12580.model.entity;

public class ShareNetInfoModel {

	private String content;
	private String imgUrl;
	private String jumpUrl;
	private String title;

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getTitle() {
		return title;
	}
}
