/*
 * Base for list screens that load server data page by page, with pull-to-refresh at both ends.
 * onCreate sets the shared layout, binds the views and wires the listeners. A pull down asks the
 * subclass's requestServiceList for page 1 in refresh state; a pull up asks for pageNum in more
 * state unless noMore is set. The subclass reports empty results through showNoData or showEmpty,
 * which read actionType and set noMore. It ends the pull animation by sending REFRESHCOMPLETE to
 * mHandler, which also redraws the adapter the subclass supplies.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.task.HttpTaskListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseRefreshListViewActivity extends CommunityBaseActivity implements HttpTaskListener, View.OnClickListener {

    protected static final int BLOG_LIST = 10;

    protected static final int REFRESHCOMPLETE = 10;
    protected static final int REQUEST_ID = 1;

    /**
     * Values for actionType: STATE_DISPLAY is the initial value before any pull, STATE_REFRESH
     * marks a pull down and STATE_MORE a pull up.
     */
    protected static final int STATE_DISPLAY = -1;


    protected static final int STATE_REFRESH = 0;
    protected static final int STATE_MORE = 1;
    @Bind(R.id.headerLayout)   protected HeaderLayout headerLayout;
    @Bind(R.id.pullToRefreshListView) protected PullToRefreshListView pullToRefreshListView;

    /**
     * Not assigned here; a subclass must set it before mHandler receives REFRESHCOMPLETE, which
     * calls notifyDataSetChanged on it.
     */
    protected BaseAdapter adapter;

    protected int actionType = STATE_DISPLAY;

    /**
     * Blocks further pull-up loads once an empty result is reported; each pull down clears it.
     */
    protected boolean noMore;

    protected long totalPage;

    /**
     * This class reads pageNum but never changes it, so the subclass must advance it after each
     * loaded page.
     */
    protected int pageNum = 1;

    protected int PAGE_SIZE = 10;
    @Bind(R.id.tvEmptyAlert) TextView tvEmptyAlert;
    @Bind(R.id.LlEmptyAlert) LinearLayout LlEmptyAlert;


    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHCOMPLETE:
                    pullToRefreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baserefreshlistview);
        // bind has to follow setContentView so the ids exist, and initView needs the bound fields.
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        //返回事件
        headerLayout.setLeftBtnListener(this);

        // BOTH enables pull down and pull up, and both reach MyOnRefreshListener.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(view, position, id);

            }
        });

    }

    public void clickItem(View view, int position, long id) {

    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            noMore = false;
            // A pull down always restarts at page 1, and clearing noMore lets a later pull up load
            // again.
            requestServiceList(1, STATE_REFRESH);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onPullUpToRefreshListener(refreshView);
        }
    }

    public void onPullUpToRefreshListener(PullToRefreshBase<ListView> refreshView) {
        // With noMore set no request is made, so the queued message is what ends the pull-up
        // animation.
        if (noMore) {

            UtilCommon.showSToast(this, "没有更多数据了");
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        } else {
            requestServiceList(pageNum, STATE_MORE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }

    }

    // 显示没有更多数据的情况
    public void showNoData() {
        // Only shows a toast and sets noMore; for STATE_DISPLAY nothing happens.
        if (actionType == STATE_MORE) {
            UtilCommon.showSToast(this, "没有更多数据了");
            noMore = true;
        } else if (actionType == STATE_REFRESH) {
            UtilCommon.showSToast(this, "没有数据");
            noMore = true;
        }
    }

    public void showEmpty(String emptyAlert) {

        // A more-load keeps the list visible and only changes the alert text. A refresh or first
        // load hides the list and shows the alert container with emptyAlert. Every branch sets
        // noMore.
        if (actionType == STATE_MORE) {
            tvEmptyAlert.setText("没有更多数据了");

            noMore = true;
        } else if (actionType == STATE_REFRESH) {
            pullToRefreshListView.setVisibility(View.GONE);
            LlEmptyAlert.setVisibility(View.VISIBLE);

            tvEmptyAlert.setText(emptyAlert);
            noMore = true;
        } else if (actionType == STATE_DISPLAY) {
            pullToRefreshListView.setVisibility(View.GONE);
            LlEmptyAlert.setVisibility(View.VISIBLE);

            tvEmptyAlert.setText(emptyAlert);
            noMore = true;
        }
    }

    @Override
    public void onException(int action) {
        if (!this.isFinishing()) {
            hideInfoProgressDialog();
            mHandler.sendEmptyMessage(REFRESHCOMPLETE);
            // Picks the message by connectivity: with no network the connect-failure string is
            // shown, otherwise the generic error string.
            boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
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

    /**
     * showNoData and showEmpty read the actionType field, which this parameter shadows, so
     * implementations need to copy the passed actionType into the field.
     */
    public abstract void requestServiceList(int PageNum, int actionType);
}
