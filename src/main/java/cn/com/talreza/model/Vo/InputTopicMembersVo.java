package cn.com.talreza.model.Vo;

public class InputTopicMembersVo {

	private int begin;
	private int count;
	private Long topicId;

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}
}
