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
import cn.com.dravevio.service.CommunityBaseFragment;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.utils.Util;

/**
 * Base fragment for a paged list with pull-to-refresh, hosted by a CommunityBaseActivity.
 * setRecycleViewRefresh wraps the subclass's adapter in an EndlessRecyclerViewAdapter and hooks
 * the swipe layout, so pull gestures and end-of-list callbacks both call the abstract
 * requestServiceList with a page number and an action state. mHandler turns REFRESHCOMPLETE and
 * NOMOREDATA messages into spinner, footer and redraw changes, with the end-of-data case chosen by
 * actionType.
 */
public abstract class BaseRecyclerViewFragment extends CommunityBaseFragment implements HttpTaskListener
        , SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    /**
     * Message codes understood by mHandler.
     */
    protected static final int REFRESHCOMPLETE = 10;
    protected static final int NOMOREDATA = 11;
    /**
     * Public values for actionType; mHandler's NOMOREDATA branch switches on them.
     */
    public static final int STATE_DISPLAY = -1;
    public static final int STATE_REFRESH = 0;
    public static final int STATE_MORE = 1;

    @Bind(R.id.recyclerview)
    protected RecyclerView recyclerview;

    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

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
     * Page sent on load-more; nothing in this class changes it from 1, and onRefresh always asks
     * for page 1.
     */
    protected int pageNo = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a CommunityBaseActivity; until
        // onCreate this stays null, and onException dereferences it.
        activity = (CommunityBaseActivity) getActivity();

    }

    /**
     * Call after the views are bound and adapter is assigned, since the wrapper is built from
     * adapter's current value and the host activity as context.
     */
    protected void setRecycleViewRefresh() {
        swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerview.setHasFixedSize(true);
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), adapter, this);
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

        // Example: with 12 items and first visible position 4, and no refresh spinning, the footer
        // shows and page pageNo is requested as STATE_MORE; at position 0 the footer hides; with 8
        // items a visible footer hides. mLayoutManager must be set once there are 10 or more
        // items.
        if (adapter != null && adapter.getItemCount() >= 10) {
            if (mLayoutManager.findFirstVisibleItemPosition() != 0) {
                //判断是否是正在刷新的情况，如果是的话就不让加载更多
                if (!swipeRefreshLayout.isRefreshing()) {
                    view.setVisibility(View.VISIBLE);
                    requestServiceList(pageNo, STATE_MORE);
                }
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
        // Bails out when the host is finishing, so no dialog, scroll or toast touches a closing
        // screen.
        if (activity.isFinishing()) return;

        activity.hideInfoProgressDialog();
        endlessRecyclerViewAdapter.stopAppending();
        int y = swipeRefreshLayout.getScrollY();
        // The offset is the swipe layout's scrollY minus 15dp in pixels; with scrollY 0 the list
        // scrolls by a negative amount, toward its top.
        recyclerview.scrollBy(0, y - Util.dip2px(activity, 15.0F));

        // Stops the spinner without re-enabling appending.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        // Picks the toast text: no network gives connect_server_failed, otherwise error_msg_34.
        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
        if (!isNetwork) {
            UtilCommon.showSToast(activity, R.string.connect_server_failed);
        } else {
            UtilCommon.showSToast(activity, R.string.error_msg_34);
        }

    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHCOMPLETE:
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    // Always re-enables appending after a refresh; no flag suppresses it here.
                    endlessRecyclerViewAdapter.onDataReady(true);
                    break;
                case NOMOREDATA:
                    // STATE_DISPLAY and STATE_MORE stop appending before redrawing; STATE_REFRESH
                    // only stops the spinner and redraws, leaving appending as it was.
                    if (actionType == STATE_DISPLAY) {
                        endlessRecyclerViewAdapter.stopAppending();
                        adapter.notifyDataSetChanged();
                    } else if (actionType == STATE_MORE) {
                        // Shown on every STATE_MORE end of data, with no option to silence it.
                        UtilCommon.showSToast(activity, "没有更多数据了");
                        endlessRecyclerViewAdapter.stopAppending();
                        adapter.notifyDataSetChanged();
                    } else if (actionType == STATE_REFRESH) {
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };


}
