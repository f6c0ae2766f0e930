/*
 * Abstract base for paged lists on a PullToRefreshListView. Pulling down clears noMore, calls
 * refreshHead and requests page 1 with STATE_REFRESH. Pulling up requests pageNum with STATE_MORE,
 * unless noMore is set, in which case it only ends the refresh. Subclasses supply
 * requestServiceList and refreshHead and assign adapter. They call showNoData so that later
 * pull-ups stop asking for pages. Posting REFRESHCOMPLETE to mHandler ends the refresh and
 * notifies the adapter.
 */
package cn.com.talreza.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract  class PullRefreshListViewFragment extends BaseFragment implements HttpTaskListener{


    protected static final int REQUEST_ID = 1;
    protected static final int GET_MESSAGE = 1000;
    protected PullToRefreshListView mPullToRefreshListView;
    protected BaseAdapter adapter;

    /**
     * Defaults to STATE_DISPLAY, and this class only reads it, in showNoData.
     */
    protected int actionType = STATE_DISPLAY;
    protected final static int STATE_REFRESH = 0;
    protected final static int STATE_MORE = 1;
    protected final static int STATE_DISPLAY = -1;

    /**
     * This class never changes pageNum; a pull-up requests whatever value it holds.
     */
    protected int pageNum = 1;
    protected int PAGE_SIZE = 10;
    protected  Button emptyBtn;
    protected  BaseActivity activity;

    protected View emptyView;

    protected ImageView emptyImg;

    protected TextView emptyMsg;
    protected boolean noMore;

    protected static final int REFRESHCOMPLETE = 10;

    protected View currentView;
    protected long totalPage;

    protected HttpTask task;

    /**
     * REFRESHCOMPLETE ends the pull animation and notifies the adapter, so adapter must be
     * non-null before any refresh completes.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHCOMPLETE:
                    mPullToRefreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast once in onCreate; onException relies on it.
        activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.shq_pullrefresh_listview_fragment, null);
        emptyView = inflater.inflate(R.layout.shq_empty_view, null);
        initView(currentView);
        initEmptyView(emptyView);
        return currentView;
    }

    private void initEmptyView(View emptyView) {
        emptyImg = (ImageView)emptyView.findViewById(R.id.img);
        emptyMsg = (TextView)emptyView.findViewById(R.id.show_msg);
        emptyBtn = (Button)emptyView.findViewById(R.id.btn);

    }


    /**
     * 初始化界面
     *
     * @param view View
     */
    private void initView(View view) {
        // This id comes from the R class of the cn.com.alrirel.lib library, not from this app's
        // R.
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(cn.com.alrirel.lib.R.id.listview);
        //设置可以上拉又可以下拉刷新
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Registers both pull directions, because MyOnRefreshListener implements
        // OnRefreshListener2.
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
    }

    /**
     * 刷新事件
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            noMore = false;
            refreshHead();
            requestServiceList(1, STATE_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onPullUpToRefreshListener(refreshView);

        }
    }


    /**
     * 获取服务列表
     *
     */
    protected abstract void requestServiceList(int currentPage, int type);

    protected abstract void refreshHead();


    /**
     * When no more data is flagged, the refresh is only closed and no request is sent.
     */
    public void onPullUpToRefreshListener(PullToRefreshBase<ListView> refreshView){
        if (noMore) {
            //没有更多数据
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        } else {
            requestServiceList(pageNum, STATE_MORE);
        }
    }

    /**
     * Only STATE_MORE and STATE_REFRESH set noMore; STATE_DISPLAY leaves it unchanged, and a
     * pull-down clears it again.
     */
    protected void showNoData() {
        if (actionType == STATE_MORE) {
            noMore = true;

        } else if (actionType == STATE_REFRESH) {
            noMore = true;
        }
    }

    @Override
    public void onException(int id) {
        // Skipped while the activity is finishing. Otherwise it hides the progress dialog, ends
        // the refresh and picks the toast by network availability.
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
            boolean isNetwork = Util.isNetworkAvailable(activity.getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }

        }

    }
}
