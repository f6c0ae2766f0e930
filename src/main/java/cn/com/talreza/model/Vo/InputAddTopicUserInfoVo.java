package cn.com.talreza.model.Vo;

public class InputAddTopicUserInfoVo {

	private long topicId;

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
}
