/*
 * Response that carries a list of HotTopicInfo entries on top of OutputBaseVo's fields.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.HotTopicInfo;

import java.util.List;

public class OutPutFindFragmentHotTopicVo extends OutputBaseVo {
	public static final String TAG = "OutPutFindFragmentHotTopicVo";

	/**
	 * Unlike the other topic responses, this list is not created in a constructor, so getHotTopics
	 * returns null until a list is set.
	 */
	private List<HotTopicInfo> hotTopics;

	public List<HotTopicInfo> getHotTopics() {
		return hotTopics;
	}

	public void setHotTopics(List<HotTopicInfo> hotTopics) {
		this.hotTopics = hotTopics;
	}

}
