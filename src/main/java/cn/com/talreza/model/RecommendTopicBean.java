package cn.com.talreza.model;

import java.util.List;

public class RecommendTopicBean {

	private List<RecommendTopicBean> childList;
	private boolean followed;
	private Long topicId;
	private String topicImag;
	private String topicName;
	private String topicSubject;

	public List<RecommendTopicBean> getChildList() {
		return childList;
	}

	public void setChildList(List<RecommendTopicBean> childList) {
		this.childList = childList;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public String getTopicImag() {
		return topicImag;
	}

	public void setTopicImag(String topicImag) {
		this.topicImag = topicImag;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicSubject() {
		return topicSubject;
	}

	public void setTopicSubject(String topicSubject) {
		this.topicSubject = topicSubject;
	}
}
