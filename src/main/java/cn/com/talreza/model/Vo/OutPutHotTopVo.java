/*
 * Response declaring a list of recommended TopicInfo entries and a long id on top of OutputBaseVo.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.TopicInfo;

import java.util.List;

public class OutPutHotTopVo extends OutputBaseVo {
	public static final String TAG = "OutPutHotTopVo";

	private List<TopicInfo> recommendTopics;
	private long id;
}
