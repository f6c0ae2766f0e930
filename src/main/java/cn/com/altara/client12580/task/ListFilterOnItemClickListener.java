/*
 * Callback invoked with the FilterBean chosen from a filter list.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.FilterBean;

public interface ListFilterOnItemClickListener {

	void onItemClick(FilterBean filter);

}
