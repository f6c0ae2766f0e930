/*
 * Abstract base for list screens whose list can be pulled down to reload and pulled up to fetch
 * the next page. Pulling down clears noMore and asks the subclass's requestServiceList for page 1
 * in STATE_REFRESH. Pulling up either ends the gesture at once when noMore is set or requests
 * pageNum in STATE_MORE. Both that shortcut and onException finish through the REFRESHCOMPLETE
 * message on mHandler, which also redraws adapter. This class never assigns adapter, so a subclass
 * must set it before any refresh completes.
 */
package cn.com.talreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullRefreshListViewActivity extends BaseActivity implements HttpTaskListener{
	//加载下一页
    protected static final int STATE_MORE=1;
    //刷新
    protected static final int STATE_REFRESH=0;
    //显示数据
    protected static final int STATE_DISPLAY=-1;
    /**
     * Read only by showNoData. It starts as STATE_DISPLAY, for which showNoData leaves noMore
     * unchanged.
     */
    protected int actionType=STATE_DISPLAY;
    //刷新 加载更多完成
    protected static final int REFRESHCOMPLETE=10;
    
    /**
     * Pull-up requests pageNum as it stands. Nothing here advances it, so that is up to subclass
     * code after a page arrives.
     */
    protected int pageNum = 1;
    protected int PAGE_SIZE = 10;
    protected long totalPage;
    protected static final int BLOG_LIST=10;
    /**
     * Set by showNoData and cleared on pull-down. While it is true, pull-up only stops the
     * spinner.
     */
    protected boolean noMore;
	protected static final int REQUEST_ID = 1;
	protected PullToRefreshListView mPullToRefreshListView;
	protected View emptyView;
	protected BaseAdapter adapter;
	protected HttpTask task;
	
	/**
	 * Both the pull-up shortcut and onException end a refresh through this message. Stopping the
	 * spinner and refreshing the adapter therefore always happen together.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHCOMPLETE:
				// 完成了刷新
				mPullToRefreshListView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_pullrefresh_listview);
		// Inflated with no parent and not attached anywhere in this class.
		emptyView = LayoutInflater.from(this).inflate(R.layout.shq_empty_view,
				null);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(cn.com.alrirel.lib.R.id.listview);
		// BOTH enables pull-down and pull-up, and each gesture arrives in MyOnRefreshListener.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView
				.setOnRefreshListener(new MyOnRefreshListener());
	}

	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			noMore=false;
			requestServiceList(1,STATE_REFRESH);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onPullUpToRefreshListener(refreshView);
		}
	}

	public void onPullUpToRefreshListener(PullToRefreshBase<ListView> refreshView) {
		if (noMore) {
			mHandler.sendEmptyMessage(REFRESHCOMPLETE);
		} else {
			requestServiceList(pageNum,STATE_MORE);
		}
	}

	protected abstract void requestServiceList(int pageNum,int actionType);
	/**
	 * Either a refresh or a load-more that returned nothing stops further pull-up requests until
	 * the next pull-down.
	 */
	protected void showNoData() {
		if (actionType==STATE_MORE) {
			noMore = true;
		}else if(actionType == STATE_REFRESH){
			noMore = true;
		}
	}

	@Override
	public void onException(int id) {
		// Skipped while finishing, so no dialog work or toast happens for a closing screen.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			mHandler.sendEmptyMessage(REFRESHCOMPLETE);
			boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
			if(!isNetwork){
				showToast(R.string.connect_server_failed);
			}else{
				showToast(R.string.error_msg_26);
			}
	    }
	}
	
}
