/*
 * Base for list screens that pair pull-to-refresh with append-on-scroll paging over a
 * RecyclerView. Subclasses set adapter and mLayoutManager, call setRecycleViewRefresh and
 * implement requestServiceList. onRefresh calls it for page 1 and onLoadMoreRequested for the
 * current pageNo. Results come back as REFRESHCOMPLETE or NOMOREDATA messages to mHandler, whose
 * no-more handling depends on actionType. onException closes the spinner and footer through the
 * same handler and shows a toast chosen by network state.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;

public abstract class BaseJoinTeamRecyclerViewActivity extends
		CommunityBaseActivity implements HttpTaskListener,
		SwipeRefreshLayout.OnRefreshListener,EndlessRecyclerViewAdapter.RequestToLoadMoreListener  {
	@Bind(R.id.swipeRefreshLayout)
	protected SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.recyclerview)
	protected RecyclerView recyclerview;

	/**
	 * Message codes for mHandler, kept apart from the STATE_ values used for actionType.
	 */
	protected static final int REFRESHCOMPLETE = 10, NOMOREDATA = 11;
	protected CommunityBaseActivity activity;
	protected EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

	protected BaseRecycleViewAdapter adapter;
	protected static final int STATE_REFRESH = 0;// 下拉刷新
	protected static final int STATE_MORE = 1;// 加载更多

	/**
	 * Which kind of load is running; it starts as STATE_DISPLAY and steers the NOMOREDATA branch.
	 */
	protected int actionType = STATE_DISPLAY;
	protected static final int STATE_DISPLAY = -1;
	protected int pageNo = 1;
	protected GridLayoutManager mLayoutManager;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	protected void setRecycleViewRefresh() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		recyclerview.setHasFixedSize(true);
		// adapter must already be set, since it is wrapped here. The wrapper gets this activity as
		// its listener for load-more requests.
		endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this,
				adapter, this);
		recyclerview.setAdapter(endlessRecyclerViewAdapter);
	}

	@Override
	public void onRefresh() {
		requestServiceList(1, STATE_REFRESH);
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that creates the
	 * activity.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHCOMPLETE:
				if (swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}
				endlessRecyclerViewAdapter.onDataReady(true);
				break;
			case NOMOREDATA:
				// On the first load, the end of data only stops the footer. On a load-more it also
				// shows a toast, and on a refresh it only ends the spinner.
				if (actionType == STATE_DISPLAY) {
					endlessRecyclerViewAdapter.stopAppending();
					adapter.notifyDataSetChanged();
				} else if (actionType == STATE_MORE) {
					UtilCommon.showSToast(activity, "没有更多数据了");
					endlessRecyclerViewAdapter.stopAppending();
					adapter.notifyDataSetChanged();
				} else if (actionType == STATE_REFRESH) {
					if (swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onLoadMoreRequested(View v) {
		// Loads more only with at least 10 items and the list scrolled off its first row. E.g. 8
		// items hide the footer, and so do 12 items with row 0 at the top.
		if (adapter != null && adapter.getItemCount() >= 10) {
			if (mLayoutManager.findFirstVisibleItemPosition() != 0) {
				v.setVisibility(View.VISIBLE);// 加载更多
				// The 1 passed here equals STATE_MORE.
				requestServiceList(pageNo, 1);
			} else {
				v.setVisibility(View.GONE);
			}
		} else {
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.GONE);
			}
		}
	}
	protected abstract void requestServiceList(int pageNo, int backType);
	@Override
	public void onException(int id) {
		if (!activity.isFinishing()) {
			activity.hideInfoProgressDialog();
			endlessRecyclerViewAdapter.stopAppending();

			// Scrolls by the refresh layout's scroll offset minus 15 dp in pixels; e.g. offset 0
			// at density 2 gives scrollBy(0, -30).
			int bottomLocation  = swipeRefreshLayout.getScrollY();
			recyclerview.scrollBy(0, bottomLocation - Util.dip2px(activity, 15));
			mHandler.sendEmptyMessage(REFRESHCOMPLETE);
			boolean toastFlag =UtilCommon.isNetworkAvailable(activity.getApplicationContext());
			if(!toastFlag){
				UtilCommon.showSToast(activity,R.string.connect_server_failed);	
			}else{
				UtilCommon.showSToast(activity,R.string.error_msg_34);	
			}
			
		}
	}
}
