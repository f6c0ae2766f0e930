package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSONObject;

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

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		json.put("begin", begin);
		json.put("count", count);
		json.put("topicId", topicId);
		return json.toJSONString();
	}
}
