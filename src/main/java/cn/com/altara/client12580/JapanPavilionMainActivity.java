/*
 * Loads one set of recommended items over HTTP and shows them in a two-column grid. A retry button
 * and pull-to-refresh repeat the same request. doSearchJapanMain starts an HttpTask, and onSuccess
 * or onException handles the result by task id: it parses the items, or shows the empty or error
 * layout. Those callbacks then post messages to the handler, which replaces the grid contents and
 * stops the refresh spinner. A scroll listener shows a back-to-top button away from the first item
 * and hides it three seconds after the last scroll.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookUpJapan;
import cn.com.altara.client12580.adapter.JapanMainListAdapter;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.JapanPavilionMainJsonUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JapanPavilionMainActivity extends BaseActivity implements HttpTaskListener, LooperViewPager.TouchLis,EndlessRecyclerViewAdapter.RequestToLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
	private static final String LOG_TAG = "JapanPavilionMainActivity";
	/* 日本频道推荐数据 */
	private static final int  TASK_JAPAN_SEARCH = 1;
	/* 顶部下拉刷新*/
	private static final int TOP_DOWN_REFRESH = 205;
	/* 刷新列表数据 */
	private static final int LIST_ADD_RECYCLERVIEW = 208;
	private HttpTask searchTask;
	private RecyclerView mRecyclerView;
	private LinearLayout llEmptyView,llErrorView;
	private JapanPavilionMainJsonUtil mJsonUtil;
	private JapanMainListAdapter adapter;
	/**
	 * Holds a copy of the last non-empty result; its size decides whether an empty response shows
	 * the empty layout.
	 */
	private List<IndexModel> myOrderList = null;
	private GridLayoutManager mLayoutManager;
	private SwipeRefreshLayout swipeRefreshWidget;
	
	@SuppressWarnings("unused")
	protected boolean hasNextPage = true;
	@SuppressWarnings("unused")
	protected boolean isLoading = true;
	private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
	
	private ImageView goTopBtn;
	
	/**
	 * Created with no looper argument, so it runs on the thread that constructs the activity; it
	 * is also handed to the JSON parser.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					
				case  TOP_DOWN_REFRESH:
					if (swipeRefreshWidget.isRefreshing()) {
						swipeRefreshWidget.setRefreshing(false);
					}
					break;
				// Reads indexJapanModelList, which onSuccess fills before sending this message, so
				// the grid shows the latest response from the top.
				case LIST_ADD_RECYCLERVIEW:
					if(adapter!=null)
						adapter.clear();
					adapter.appendItems(indexJapanModelList);
					endlessRecyclerViewAdapter.onDataReady(false);
					mRecyclerView.scrollToPosition(0);
					break;
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "handler" + msg.what, e);
			}
		}
	};
	
	
	/**
	 * Posted 3000 ms after the last scroll away from the top; fades out the back-to-top button if
	 * it is still visible.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			// 延迟隐藏回到顶部按钮
			if (goTopBtn.getVisibility() == View.VISIBLE) {
				goTopBtn
						.startAnimation(Util.getFadeOutAnimation());
				goTopBtn.setVisibility(View.GONE);
			}
		}
	};
	
	private RelativeLayout rrEmptyErrorView;
	/* 日本馆推荐数据 */
	List<IndexModel> indexJapanModelList = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_japan_pavillion_main);
		setHeadTitle("日本馆");
		mJsonUtil = JapanPavilionMainJsonUtil.getInstance(this);
		myOrderList = new ArrayList<>();
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshWidget);
		goTopBtn = (ImageView) findViewById(R.id.imgGoTop);
		goTopBtn.setOnClickListener(this);
		rrEmptyErrorView = (RelativeLayout) findViewById(R.id.rrEmptyErrorView);
		llEmptyView = (LinearLayout) findViewById(R.id.llEmptyLayout);
		llErrorView = (LinearLayout) findViewById(R.id.llErrorView);
		rrEmptyErrorView.setVisibility(View.GONE);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		// 当前显示第一个view不是自定义listview的第一个view时，显示回到顶部按钮
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// mLayoutManager is assigned in setUpViews, which runs at the end of this method
				// before any scroll can fire.
				int position = mLayoutManager.findFirstVisibleItemPosition();
				if (position == 0) {
					if (goTopBtn.getVisibility() == View.VISIBLE) {
						goTopBtn.startAnimation(Util.getFadeOutAnimation());
						goTopBtn.setVisibility(View.GONE);
					}
				} else {
					if (goTopBtn.getVisibility() == View.GONE) {
						goTopBtn.startAnimation(Util.getFadeInAnimation());
					}
					// Each scroll event away from the top removes the pending hide and posts it
					// again, so the button disappears three seconds after scrolling stops.
					goTopBtn.setVisibility(View.VISIBLE);
					// 删除之前的任务排队
					handler.removeCallbacks(runnable);

					// 延迟3秒后再执行任务
					handler.postDelayed(runnable, 3000);

				}
			}
		});
		setUpViews();
	}

	private void setUpViews(){
		// setup refresh listener which triggers new data loading
		swipeRefreshWidget.setOnRefreshListener(this);
		// configure the SwipeRefreshLayout
		swipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light,
		android.R.color.holo_red_light, android.R.color.holo_orange_light,
		android.R.color.holo_green_light);

		adapter = new JapanMainListAdapter(new ArrayList<IndexModel>(), this);
		adapter.setTouchLis(JapanPavilionMainActivity.this);
		// Two spans per row; the lookup decides per position whether an item takes one span or the
		// full row.
		mLayoutManager = new GridLayoutManager(this, 2);
		mLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookUpJapan(mLayoutManager, adapter));
		mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		// This activity is the load-more listener, and onLoadMoreRequested only hides the view it
		// is given.
		endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this,adapter, this);
		endlessRecyclerViewAdapter.stopAppending();
		mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
	}

	private void initData() {
		showInfoProgressDialog();
		doSearchJapanMain();
	}

	private void doSearchJapanMain(){
		// A retry or refresh while a request is pending cancels the earlier task before searchTask
		// is replaced.
		if(searchTask!=null){
			searchTask.cancel(true);
		}
		searchTask = new HttpTask(TASK_JAPAN_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			//当前城市的SID
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			searchTask.execute(new String[] { "http://shop.example:8080/client_new/v1/index/IndexByJap", json.toString(),kw,sid });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 网络访问成功
	 * 
	 * @param taskId
	 * @param json
	 */
	@Override
	public void onSuccess(int taskId, JSONObject json) {
		// Skips all view updates once the activity is closing.
		if (!JapanPavilionMainActivity.this.isFinishing()) {
			hideInfoProgressDialog();
			JSONArray array = null;
			switch (taskId) {
				case TASK_JAPAN_SEARCH:
					try {
						// Any flag other than "00-00" is treated like a network failure, so the
						// error layout appears.
						if(!"00-00".equals(json.getString("flag"))){
							onException(taskId);
						}else{
							array = json.getJSONArray("data");
							// The empty layout is shown only if no items were loaded before;
							// otherwise the old grid stays and only the spinner stops.
							if(array==null||array.length()==0){
								if (myOrderList.size() == 0) {
									rrEmptyErrorView.setVisibility(View.VISIBLE);
									llEmptyView.setVisibility(View.VISIBLE);
									llErrorView.setVisibility(View.GONE);
								}
								handler.sendEmptyMessage(TOP_DOWN_REFRESH);
							}
							else{
								rrEmptyErrorView.setVisibility(View.GONE);
								indexJapanModelList = new ArrayList<>();
								// The parser appends the items into the new list before it is
								// copied into myOrderList.
								mJsonUtil.getIndexJapanJson(json, indexJapanModelList, handler);
								myOrderList.clear();
								myOrderList.addAll(indexJapanModelList);
								// Queued in this order, so the grid is replaced before the spinner
								// is stopped.
								handler.sendEmptyMessage(LIST_ADD_RECYCLERVIEW);
								handler.sendEmptyMessage(TOP_DOWN_REFRESH);
								
							}
						}
					} catch (JSONException e) {
						// A malformed response only stops the spinner and shows no error layout.
						handler.sendEmptyMessage(TOP_DOWN_REFRESH);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onException(int taskId) {
		if (!JapanPavilionMainActivity.this.isFinishing()) {
			hideInfoProgressDialog();
			switch (taskId) {
				case TASK_JAPAN_SEARCH:
					// Shows the error child inside the shared overlay and hides the empty child.
					rrEmptyErrorView.setVisibility(View.VISIBLE);
					llErrorView.setVisibility(View.VISIBLE);
					llEmptyView.setVisibility(View.GONE);
					handler.sendEmptyMessage(TOP_DOWN_REFRESH);
					break;
				default:
					break;
			}
			hideInfoProgressDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 重新加载网络数据  */
		case  R.id.btn_retry:
			showInfoProgressDialog();
			doSearchJapanMain();
			break;
		case R.id.imgGoTop:
			mRecyclerView.scrollToPosition(0);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void touch() {
		swipeRefreshWidget.setEnabled(false);
	}

	@Override
	public void cancel() {
		swipeRefreshWidget.setEnabled(true);
	}

	@Override
	public void onLoadMoreRequested(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		doSearchJapanMain();
	}
}
