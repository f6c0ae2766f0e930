/*
 * Single callback that is handed a TopicInfo to save.
 */
package cn.com.talreza.task;

import cn.com.talreza.model.TopicInfo;

public interface PopItemClickListener {
	public void save(TopicInfo info);
}
