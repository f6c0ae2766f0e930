/*
 * Forwards list scroll positions with the same arguments as AbsListView scrolling.
 */
package cn.com.altara.client12580.task;

import android.widget.AbsListView;

public interface PullDownListOnScrollListener {
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount);
}
