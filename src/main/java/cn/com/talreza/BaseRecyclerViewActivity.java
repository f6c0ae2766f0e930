/*
 * Base for screens that show a paged list in a RecyclerView inside a SwipeRefreshLayout, with both
 * views injected through @Bind. Subclasses set adapter and mLayoutManager, then call
 * setRecycleViewRefresh, which wraps the adapter in an EndlessRecyclerViewAdapter. Pull-to-refresh
 * asks requestServiceList for page 1, and reaching the end asks for pageNo. Messages posted to
 * mHandler end a load: REFRESHCOMPLETE stops the spinner and resumes appending, while NOMOREDATA
 * uses actionType to decide how loading stops. onException resets the same views after a failed
 * request.
 */
package cn.com.talreza;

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
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

/**
 * RecycleView基类抽象
 */
public abstract class BaseRecyclerViewActivity extends CommunityBaseActivity
		implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener,
		EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

	@Bind(R.id.swipeRefreshLayout)
	protected SwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.recyclerview)
	protected RecyclerView recyclerview;

	protected BaseRecycleViewAdapter adapter;

	protected GridLayoutManager mLayoutManager;

	protected static final int REFRESHCOMPLETE = 10;
	protected static final int NOMOREDATA = 11;

	protected EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

	/**
	 * Tells mHandler which kind of load a NOMOREDATA message ends; it starts as STATE_DISPLAY.
	 */
	protected int actionType = STATE_DISPLAY;
	/** 正常显示 */
	protected static final int STATE_DISPLAY = -1;
	/** 加载更多 */
	protected static final int STATE_MORE = 1;
	/** 刷新 */
	protected static final int STATE_REFRESH = 0;

	protected int pageNo = 1;

	protected CommunityBaseActivity activity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	/**
	 * Must run after the subclass has set adapter, because the adapter is wrapped here at the time
	 * of the call.
	 */
	protected void setRecycleViewRefresh() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		recyclerview.setHasFixedSize(true);
		endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
		recyclerview.setAdapter(endlessRecyclerViewAdapter);
	}

	@Override
	public void onRefresh() {
		//刷新重新获取数据
		requestServiceList(1, STATE_REFRESH);
	}

	@Override
	public void onLoadMoreRequested(View loadMore) {
		// With no adapter, or fewer than 10 items, the list is treated as a single page and the
		// load-more footer stays hidden.
		if (adapter == null || adapter.getItemCount() < 10) {
			if (loadMore.getVisibility() == View.VISIBLE) {
				loadMore.setVisibility(View.GONE);
			}
			return;
		}
		// mLayoutManager must be set by now; a first visible position of 0 means the list has not
		// scrolled, so no further page is requested.
		int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
		if (firstPosition != 0) {
			loadMore.setVisibility(View.VISIBLE);
			requestServiceList(pageNo, STATE_MORE);
		} else {
			loadMore.setVisibility(View.GONE);
		}
	}

	/**
	 * loadType is one of the STATE_* constants and page is the page number to fetch.
	 */
	protected abstract void requestServiceList(int page,int loadType);

	/**
	 * 通过Handler来操作Adapter的更新
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHCOMPLETE:
				if (BaseRecyclerViewActivity.this.swipeRefreshLayout.isRefreshing()) {
                    BaseRecyclerViewActivity.this.swipeRefreshLayout.setRefreshing(false);
                }
                // onDataReady(true) lets the endless adapter accept the next load-more request.
                BaseRecyclerViewActivity.this.endlessRecyclerViewAdapter.onDataReady(true);
				break;
			case NOMOREDATA:
				// On the first display or after load-more, appending stops for good, and the toast
				// appears only after load-more; after a refresh, only the spinner is cleared.
				if (actionType == STATE_DISPLAY) {
					endlessRecyclerViewAdapter.stopAppending();
					adapter.notifyDataSetChanged();
				} else if (actionType == STATE_MORE) {
					UtilCommon.showSToast(activity, "没有更多数据了");
					endlessRecyclerViewAdapter.stopAppending();
					adapter.notifyDataSetChanged();
				} else if (actionType == STATE_REFRESH) {
					if (BaseRecyclerViewActivity.this.swipeRefreshLayout.isRefreshing()) {
                        BaseRecyclerViewActivity.this.swipeRefreshLayout.setRefreshing(false);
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
	public void onException(int id) {
            // Nothing is touched once the activity is finishing.
            if (!activity.isFinishing()) {
				activity.hideInfoProgressDialog();
				endlessRecyclerViewAdapter.stopAppending();
				int y = swipeRefreshLayout.getScrollY();
				recyclerview.scrollBy(0, y - Util.dip2px(activity, 15));
				// The handler clears the refresh spinner and calls onDataReady(true), in that
				// order.
				mHandler.sendEmptyMessage(REFRESHCOMPLETE);
				boolean isNetwork = UtilCommon
						.isNetworkAvailable(activity.getApplicationContext());
				// The toast depends on network state: one message when no network is available,
				// another when the network is up but the request still failed.
				if (isNetwork == false) {
					UtilCommon.showSToast(activity, R.string.connect_server_failed);
				} else {
					UtilCommon.showSToast(activity, R.string.error_msg_34);
				}
			}
	}
}
