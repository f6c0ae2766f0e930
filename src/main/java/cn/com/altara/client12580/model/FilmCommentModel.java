package cn.com.altara.client12580.model;

public class FilmCommentModel {

	private String content;
	private String createTime;
	private String nickname;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getNickname() {
		return nickname;
	}
}
