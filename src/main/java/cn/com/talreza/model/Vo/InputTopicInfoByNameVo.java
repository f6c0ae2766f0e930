package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputTopicInfoByNameVo {

	private String topicName;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
