/*
 * Base activity for a paged list with pull-to-refresh. setRecycleViewRefresh wraps the subclass's
 * adapter in an EndlessRecyclerViewAdapter and hooks the swipe layout, after which pull gestures
 * and end-of-list callbacks both route into the abstract requestServiceList with a page number and
 * an action state. mHandler reacts to REFRESHCOMPLETE and NOMOREDATA messages; onException sends
 * the first after a failed request.
 */
package cn.com.dravevio.service.common;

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
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.utils.Util;

public abstract class BaseRecyclerViewActivity extends CommunityBaseActivity implements HttpTaskListener
        , SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    protected static final int REFRESHCOMPLETE = 10;
    protected static final int NOMOREDATA = 11;
    /**
     * Values for actionType, which selects the branch mHandler takes on NOMOREDATA.
     */
    protected static final int STATE_DISPLAY = -1;
    protected static final int STATE_REFRESH = 0;
    protected static final int STATE_MORE = 1;

    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerview)
    protected RecyclerView recyclerview;

    protected EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    protected BaseRecycleViewAdapter adapter;
    protected GridLayoutManager mLayoutManager;

    /**
     * This class only gives it the initial STATE_DISPLAY; mHandler reads it when NOMOREDATA
     * arrives.
     */
    protected int actionType = STATE_DISPLAY;
    protected CommunityBaseActivity activity;

    /**
     * Page sent on load-more; nothing in this class changes it from 1, and onRefresh asks for page
     * 1 regardless.
     */
    protected int pageNo = 1;
    /**
     * When false, REFRESHCOMPLETE stops the spinner but does not call onDataReady on the endless
     * adapter.
     */
    protected boolean isSupportLoadMore = true;
    /**
     * Gates only the end-of-data toast in the STATE_MORE branch.
     */
    protected boolean isSupportAlertString = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

    }

    /**
     * Call after the views are bound and adapter is assigned: the wrapper is built from adapter's
     * current value, so a later assignment does not reach it.
     */
    protected void setRecycleViewRefresh() {
        swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerview.setHasFixedSize(true);
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        recyclerview.setAdapter(endlessRecyclerViewAdapter);
    }

    /**
     * @description 刷新监听
     */
    @Override
    public void onRefresh() {
        requestServiceList(1, STATE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested(View view) {

        // Example: with 12 items and first visible position 4, the footer view shows and page
        // pageNo is requested as STATE_MORE; with 12 items at position 0 the footer hides; with 8
        // items a visible footer hides and nothing is requested. mLayoutManager must be set once
        // there are 10 or more items.
        if (adapter != null && adapter.getItemCount() >= 10) {
            if (mLayoutManager.findFirstVisibleItemPosition() != 0) {
                view.setVisibility(View.VISIBLE);
                requestServiceList(pageNo, STATE_MORE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * @description 网络请求数据的地方
     */
    protected abstract void requestServiceList(int pageNo, int actionType);

    @Override
    public void onException(int methodCode) {
        // Bails out when the activity is finishing, so no dialog, scroll or toast touches a
        // closing screen.
        if (activity.isFinishing()) return;

        activity.hideInfoProgressDialog();
        // Appending stops first, though the REFRESHCOMPLETE message sent below calls
        // onDataReady(true) again whenever isSupportLoadMore is true.
        endlessRecyclerViewAdapter.stopAppending();
        int y = swipeRefreshLayout.getScrollY();
        // The offset is the swipe layout's scrollY minus 15dp in pixels; with scrollY 0 the list
        // scrolls by a negative amount, toward its top.
        recyclerview.scrollBy(0, y - Util.dip2px(activity, 15.0F));

        mHandler.sendEmptyMessage(REFRESHCOMPLETE);

        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
        if (!isNetwork) {
            UtilCommon.showSToast(activity, R.string.connect_server_failed);
        } else {
            UtilCommon.showSToast(activity, R.string.error_msg_34);
        }

    }

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHCOMPLETE:
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    if (isSupportLoadMore)
                        endlessRecyclerViewAdapter.onDataReady(true);


                    break;
                case NOMOREDATA:
                    // STATE_DISPLAY and STATE_MORE stop appending before redrawing; STATE_REFRESH
                    // only stops the spinner and redraws, leaving appending as it was.
                    if (actionType == STATE_DISPLAY) {
                        endlessRecyclerViewAdapter.stopAppending();
                        adapter.notifyDataSetChanged();
                    } else if (actionType == STATE_MORE) {
                        if (isSupportAlertString)
                            UtilCommon.showSToast(activity, "没有更多数据了");
                        endlessRecyclerViewAdapter.stopAppending();
                        adapter.notifyDataSetChanged();
                    } else if (actionType == STATE_REFRESH) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);

                        adapter.notifyDataSetChanged();
                    }

                    break;
            }

        }
    };


}
