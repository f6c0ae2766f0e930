package cn.com.talreza.model;

public class Topic {

	private String topicId;
	private String topicImag;
	private String topicName;
	private String topicSubject;
	private String topicTypeId;

	public String getTopicId() {
		return topicId;
	}

	public String getTopicImag() {
		return topicImag;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicSubject() {
		return topicSubject;
	}

	public String getTopicTypeId() {
		return topicTypeId;
	}
}
