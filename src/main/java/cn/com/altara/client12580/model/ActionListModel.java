/*
 * Plain data holder for one activity list entry, extending BaseRecyclerModel. Its public fields
 * are set and read directly, and the image path is kept apart from its URL prefix.
 */
package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class ActionListModel extends BaseRecyclerModel {

    public static final String TAG = "ActionListModel";

	/**
	 * 活动ID，
	 */
	public int eventId;
	/**
	 * 活动标题
	 */
	public String actName;
	/**
	 * 活动图片URL
	 */
	public String imgPath;
	/**
	 * 图片URL前缀
	 */
	public String imgPrefix;
	/**
	 * 活动内容
	 */
	public String eventContent;
	/**
	 * 活动结束时间
	 */
	public String awardTime;
	/**
	 * 活动奖品名称
	 */
	public String prizeName;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 备注
	 */
	public String remark;

}
