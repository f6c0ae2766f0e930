/*
 * Response carrying two TopicInfo lists, recommended and hot, beside OutputBaseVo's fields.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.TopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OutputRecommendAndHotTopicVo
 * @Description: 推荐与热门话题输出Vo
 **/
public class OutputRecommendAndHotTopicVo extends OutputBaseVo {

	private List<TopicInfo> recommendTopics;
	private List<TopicInfo> hotTopics;

	/**
	 * Both lists start empty rather than null, so a response object that is never filled still
	 * yields two empty lists.
	 */
	public OutputRecommendAndHotTopicVo() {
		super();
		recommendTopics = new ArrayList<TopicInfo>();
		hotTopics = new ArrayList<TopicInfo>();
	}

	/**
	 * Returns the live list, so adding to the result changes this object directly.
	 */
	public List<TopicInfo> getRecommendTopics() {
		return recommendTopics;
	}

	/**
	 * Replaces the whole list reference; passing null undoes the empty default set in the
	 * constructor.
	 */
	public void setRecommendTopics(List<TopicInfo> recommendTopics) {
		this.recommendTopics = recommendTopics;
	}

	public List<TopicInfo> getHotTopics() {
		return hotTopics;
	}

	public void setHotTopics(List<TopicInfo> hotTopics) {
		this.hotTopics = hotTopics;
	}
}
