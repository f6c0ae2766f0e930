/*
 * Response listing topic members as TopicInfoUser entries.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.TopicInfoUser;

import java.util.ArrayList;
import java.util.List;

public class OutputTopicMembersVo extends OutputBaseVo {

	private List<TopicInfoUser> data;

	/**
	 * The member list starts empty, so callers can add to getData() without first checking for
	 * null.
	 */
	public OutputTopicMembersVo() {
		super();
		data = new ArrayList<TopicInfoUser>();
	}

	public List<TopicInfoUser> getData() {
		return data;
	}

	public void setData(List<TopicInfoUser> data) {
		this.data = data;
	}

}
