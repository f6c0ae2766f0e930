package cn.com.talreza.model;

import java.util.List;

public class TopicTypeList {

	private String flag;
	private List<Topic> topicList;
	private List<TopicType> topicTypeList;
	private String updateTime;

	public String getFlag() {
		return flag;
	}

	public List<Topic> getTopicList() {
		return topicList;
	}

	public List<TopicType> getTopicTypeList() {
		return topicTypeList;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
