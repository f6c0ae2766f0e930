/*
 * A callback that receives the pair of FilterBean choices made from two linked lists.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.FilterBean;

public interface TowListFilterOnItemClickListener {

	public void onItemClick(FilterBean filterOne,FilterBean filterTwo);
}
