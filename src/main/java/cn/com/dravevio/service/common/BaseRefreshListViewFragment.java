/*
 * Fragment counterpart of the paged pull-to-refresh list base, with the same flow: pulling down
 * requests page 1 with STATE_REFRESH, and pulling up requests pageNum with STATE_MORE unless
 * noMore is set. Views are inflated and bound in onCreateView and unbound in onDestroyView.
 * Toasts, the progress dialog and the finishing check go through the host activity, which is cast
 * to BaseActivity in onCreate. initView also sets the text shown on the top and bottom pull
 * indicators. Subclasses implement requestServiceList and post REFRESHCOMPLETE to stop the spinner
 * and redraw adapter.
 */
package cn.com.dravevio.service.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseFragment;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseRefreshListViewFragment extends CommunityBaseFragment implements HttpTaskListener {
    @Bind(R.id.pullToRefreshListView)
    protected PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.headerLayout)
    protected HeaderLayout headerLayout;


    protected BaseAdapter adapter;

    protected static final int STATE_REFRESH = 0;// 下拉刷新
    protected static final int STATE_MORE = 1;// 加载更多
    protected static final int STATE_DISPLAY = -1;// 刚进页面显示指示加载框
    protected int actionType = STATE_DISPLAY;
    protected int pageNum = 1;
    protected int PAGE_SIZE = 10;
    protected boolean noMore;
    protected long totalPage;
    protected View currentView;
    /**
     * Set in onCreate by casting the host. The host must therefore be a BaseActivity, and every
     * toast and onException rely on this field being set.
     */
    protected BaseActivity activity;

    protected static final int REQUEST_ID = 1;
    protected static final int REFRESHCOMPLETE = 10;


    /**
     * The list may already be null here, because onDestroyView unbinds it while a queued
     * REFRESHCOMPLETE can still arrive. adapter is used unchecked, so it must be assigned before
     * the message is sent.
     */
    protected Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case REFRESHCOMPLETE:
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }

        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container itself.
        currentView = inflater.inflate(R.layout.fragment_baserefreshlistview, null);
        // The fragment has no content view of its own, so binding searches currentView. It must
        // come before initView, which uses the bound list.
        ButterKnife.bind(this, currentView);
        initView();
        return currentView;
    }

    private void initView(){
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        // The proxy for (true, false) affects only the top indicator, and the one for (false,
        // true) only the bottom one. Both share the same refreshing label.
        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
        // 设置下拉时显示的字符串
        startLabels.setPullLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_pull_label));
        startLabels.setRefreshingLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_refreshing_label));
        startLabels.setReleaseLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_release_label));

        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        // 设置上拉时显示的字符串
        endLabels.setPullLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_from_bottom_pull_label));
        endLabels.setRefreshingLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_refreshing_label));
        endLabels.setReleaseLabel(getString(cn.com.alrirel.lib.R.string.pull_to_refresh_from_bottom_release_label));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields so the destroyed hierarchy is not kept while the
        // fragment instance lives on. currentView is cleared for the same reason.
        ButterKnife.unbind(this);
        currentView = null;
    }
    /**
     * 列表下拉刷新和加载更多
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Clearing noMore first lets pulling up request pages again after a refresh.
            noMore = false;
            requestServiceList(1,STATE_REFRESH);
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onPullUpToRefreshListener(refreshView);
        }
    }

    /**
     * 监听下拉刷新时上拉的动作
     * @param refreshView
     */
    public void onPullUpToRefreshListener(PullToRefreshBase<ListView> refreshView) {
        // No request is made when noMore is set. REFRESHCOMPLETE is still sent because the bottom
        // spinner has already started.
        if (noMore) {
            UtilCommon.showSToast(activity, "没有更多数据了");
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        } else {
            requestServiceList(pageNum,STATE_MORE);
        }
    };

    /**
     * The second argument receives STATE_REFRESH or STATE_MORE from the listener, despite its
     * name.
     */
    protected abstract void requestServiceList(int pageNum, int pullUp);

    /**
     * In STATE_DISPLAY neither branch matches, so no toast is shown and noMore is unchanged.
     */
    protected void showNoData(){
        if (actionType == STATE_MORE){
            UtilCommon.showSToast(activity, "没有更多数据了");
            noMore = true;
        }
        else if (actionType == STATE_REFRESH){
            UtilCommon.showSToast(activity, "没有数据");
            noMore = true;
        }
    }

    /**
     * 异常处理
     */
    @Override
    public void onException(int id) {
        // Skipped once the host is finishing; activity must have been set in onCreate.
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);

            // With no network the toast reads connect_server_failed; with a network error_msg_26
            // is shown instead.
            boolean isNetwork = UtilCommon.isNetworkAvailable(activity
                    .getApplicationContext());
            if (!isNetwork) {
                UtilCommon.showSToast(activity, R.string.connect_server_failed);
            } else {
                UtilCommon.showSToast(activity, R.string.error_msg_26);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
