/*
 * List model carrying CommentWeiboModel rows, with the total count kept as a string rather than a
 * number.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class CommentWeiboListModel extends BaseRecyclerModel {
	/** 查询到的数据的json */
	public List<CommentWeiboModel> datas;
	public String totalcount;
}
