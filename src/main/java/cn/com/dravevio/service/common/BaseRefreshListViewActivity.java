/*
 * Base for screens that load a list from a server page by page, shown in a pull-to-refresh list.
 * Pulling down clears noMore and asks the subclass's requestServiceList for page 1 in refresh
 * mode. Pulling up asks for pageNum in load-more mode, unless noMore is set; then it only shows a
 * toast and closes the spinner. showNoData and showEmpty read actionType to choose what to show,
 * and both set noMore. Posting REFRESHCOMPLETE to mHandler stops the pull animation and redraws
 * adapter. onException posts the same message and picks an error toast by network state.
 */
package cn.com.dravevio.service.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseRefreshListViewActivity extends CommunityBaseActivity implements HttpTaskListener, View.OnClickListener {

    protected static final int BLOG_LIST = 10;
    protected static final int STATE_REFRESH = 0;// 下拉刷新
    protected static final int STATE_MORE = 1;// 加载更多
    protected static final int STATE_DISPLAY = -1;// 展示
    @Bind(R.id.headerLayout)
    protected HeaderLayout headerLayout;
    @Bind(R.id.pullToRefreshListView)
    protected PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.tvEmptyAlert)
    TextView tvEmptyAlert;


    protected boolean noMore;
    protected long totalPage;

    /**
     * Starts at STATE_DISPLAY, so before any pull showNoData does nothing and showEmpty swaps the
     * list for the alert text.
     */
    protected int actionType = STATE_DISPLAY;
    protected int pageNum = 1;
    protected int PAGE_SIZE = 10;
    protected BaseAdapter adapter;

    protected static final int REFRESHCOMPLETE = 10;

    protected static final int REQUEST_ID = 1;

    /**
     * Handler() binds to the looper of the thread that constructs the activity. Posting
     * REFRESHCOMPLETE therefore runs the list updates there. adapter must be assigned before the
     * message is handled, because it is dereferenced without a check.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHCOMPLETE:
                    pullToRefreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    break;
            }

        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baserefreshlistview);
        // Binding must follow setContentView so the ids can be found, and must precede initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        headerLayout.setLeftBtnListener(this);
        // BOTH enables pulls from the top and from the bottom, which MyOnRefreshListener maps to
        // refresh and load-more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                clickItem(view, position, id);
            }
        });
    }

    /**
     * Empty hook called for every row tap with the list's own position and id; subclasses override
     * it to react.
     */
    public void clickItem(View view, int position, long id) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the view with id btn_return closes the screen. initView routes headerLayout's
            // left button to this method.
            case R.id.btn_return:
                finish();
                break;
        }
    }

    /**
     * 监听下拉刷新时上拉的动作
     *
     * @param refreshView
     */
    public void onPullUpToRefreshListener(PullToRefreshBase<ListView> refreshView) {
        // noMore is set by an earlier empty result. The bottom spinner has already started, so
        // REFRESHCOMPLETE is still sent to close it even though no request is made.
        if (noMore) {
            UtilCommon.showSToast(this, "没有更多数据了");
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        } else {
            requestServiceList(pageNum, STATE_MORE);
        }
    }

    ;

    /**
     * 列表下拉刷新和加载更多
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Clearing noMore first lets pulling up request pages again after a refresh.
            noMore = false;
            requestServiceList(1, STATE_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onPullUpToRefreshListener(refreshView);
        }
    }

    /**
     * 获取列表数据
     *
     * @param currentPage
     * @param actionType
     */
    public abstract void requestServiceList(int currentPage, int actionType);

    /**
     * 显示没有数据svToast
     */
    public void showNoData() {
        // In STATE_DISPLAY neither branch matches, so no toast is shown and noMore stays as it
        // was.
        if (actionType == STATE_MORE) {
            UtilCommon.showSToast(this, "没有更多数据了");
            noMore = true;
        } else if (actionType == STATE_REFRESH) {
            UtilCommon.showSToast(this, "没有数据");
            noMore = true;
        }
    }

    public void showEmpty(String empty){

        // For load-more only the alert text changes and the list stays visible. For refresh or
        // first display the list is hidden and the alert shows the given text. Every branch sets
        // noMore.
        if (actionType == STATE_MORE) {
            tvEmptyAlert.setText("没有更多数据了");
            noMore = true;
        } else if (actionType == STATE_REFRESH) {
            pullToRefreshListView.setVisibility(View.GONE);
            tvEmptyAlert.setVisibility(View.VISIBLE);
            tvEmptyAlert.setText(empty);
            noMore = true;
        }else if (actionType == STATE_DISPLAY) {
            pullToRefreshListView.setVisibility(View.GONE);
            tvEmptyAlert.setVisibility(View.VISIBLE);
            tvEmptyAlert.setText(empty);
            noMore = true;
        }
    }

    /**
     * 处理异常反馈
     */
    @Override
    public void onException(int id) {
        // Nothing is done once the activity is finishing, so no toast or dialog call runs against
        // a closing screen.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);

            // With no network the toast reads connect_server_failed; with a network the server is
            // taken to have failed and error_msg_26 is shown.
            boolean isNetwork = UtilCommon.isNetworkAvailable(this
                    .getApplicationContext());
            if (!isNetwork) {
                UtilCommon.showSToast(this, R.string.connect_server_failed);
            } else {
                UtilCommon.showSToast(this, R.string.error_msg_26);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
