/*
 * Callback that receives a left and a right RecommendTopicBean from one click.
 */
package cn.com.talreza.task;

import cn.com.talreza.model.RecommendTopicBean;

public interface TowListTopicOnItemClickListener {
	public void onItemClick(RecommendTopicBean left,RecommendTopicBean right);
}
