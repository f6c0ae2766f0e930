/*
 * Runs a keyword search over one store's goods and shows the results in a pull-to-refresh grid,
 * loading 10 items per page. Searching from the keyboard's search action or the search button
 * resets the page and list, then calls doSearch, which posts a JSON request through an HttpTask;
 * onSuccess or onException then update the list, paging state and layouts. The fields pageNo,
 * hasNextPage, isLoading and touchType carry state between the request and its callback. Pull-down
 * refresh reloads page 1, and reaching the last item loads the next page, but only while no
 * request is in flight.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BusinessSeacherListGridViewAdapter;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JapanSearchActivity extends BaseActivity implements
		HttpTaskListener, OnItemClickListener, TextView.OnEditorActionListener {
	private static final String TAG = "BusinessSearchActivity";
	private static final int TASK_SEARCH = 101;

	private EditText searchEdit;
	/**
	 * Shows or hides the clear button as the text becomes non-empty or empty.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// show the clear button only while there is text
			if (s.length() > 0) {
				deleteImg.setVisibility(View.VISIBLE);
				deleteImg.setClickable(true);
			} else {
				deleteImg.setClickable(false);
				deleteImg.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	protected PullToRefreshGridView mPullRefreshGridView;
	protected GridView mGridView;
	private BusinessSeacherListGridViewAdapter adapter;

	/**
	 * Starts true, so pull-refresh and load-more are ignored until the first request ends in
	 * requestOver.
	 */
	protected boolean isLoading = true;
	/**
	 * Page to request next; it is reset to 1 for a new search or refresh and advanced only when a
	 * non-empty page arrives.
	 */
	private int pageNo = 1;
	private boolean hasNextPage = true;

	/**
	 * Values for touchType: SEARCH shows a progress dialog, DOWN_UPDATA replaces the list when
	 * results arrive, and UP_LOAD appends to it.
	 */
	private int UP_LOAD = 0;
	private int DOWN_UPDATA = 1;
	private int SEARCH = 3;
	private int touchType;
	protected List<Good> myOrderList;
	private LinearLayout deleteImg;
	private String shopId;
	private String shelfId;
	private String searchKeyString;
	/**
	 * Total match count reported by the server, used to decide whether another page exists.
	 */
	private int totalResult;
	private LinearLayout netErrLayout;
	private LinearLayout conEmpLayout;
	private LinearLayout gridLayout;
	private LinearLayout mFootLayout;
	private ImageView mProgressBar;
	private Button mToTopBtn;
	private TextView mFootHintView;
	private TextView tvEmptyShow;
	private final int WHAT_DO_GONE = 2;
	private HttpTask searchTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_search_list);
		myOrderList = new ArrayList<Good>();
		adapter = new BusinessSeacherListGridViewAdapter(this, myOrderList);
		initUI();
	}

	/**
	 * The activity closes when no store id is passed; the shelf id is read but the request sends
	 * an empty shelfId.
	 */
	private void initUI() {

		Intent intent = getIntent();
		shopId = intent.getStringExtra("storeId");
		shelfId = intent.getStringExtra("shelfId");
		if (shopId == null) {
			finish();
		}

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint("搜索店内商品");
		searchEdit.setOnEditorActionListener(this);
		netErrLayout = (LinearLayout) findViewById(R.id.llLoading);
		conEmpLayout = (LinearLayout) findViewById(R.id.xlistview_empty_ll);
		gridLayout = (LinearLayout) findViewById(R.id.gridLayout);
		mFootLayout = (LinearLayout) findViewById(R.id.xlistview_footer_ll);
		deleteImg = (LinearLayout) findViewById(R.id.delete_edit);
		deleteImg.setOnClickListener(this);

		initFootView();

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
		mPullRefreshGridView
				.setOnRefreshListener(new MyOnRefreshListener());
		mPullRefreshGridView
				.setOnLastItemVisibleListener(new MyOnLastItemVisibleListener());
		mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());
		mGridView = mPullRefreshGridView.getRefreshableView();
		mGridView.setAdapter(adapter);
		// A transparent selector removes the grid's pressed highlight.
		mGridView.setSelector(new ColorDrawable(0));
		mGridView.setOnItemClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.search_text).setOnClickListener(this);

		mToTopBtn = (Button) findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);

		hideAllLayout();

		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		searchEdit.addTextChangedListener(watcher);
		// Message 98 opens the soft keyboard on the search box after a 998 ms delay, once the
		// layout is ready to take it.
		handler.sendEmptyMessageDelayed(98, 998);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		// A new search starts from page 1 with an empty list, so results from an earlier keyword
		// are not mixed in.
		case EditorInfo.IME_ACTION_SEARCH:
			pageNo = 1;
			searchKeyString = searchEdit.getText().toString().trim();
			hideSoftInput(v.getWindowToken());
			myOrderList.clear();
			myOrderList.removeAll(myOrderList);
			adapter.notifyDataSetChanged();
			touchType = SEARCH;
			doSearch();
			break;

		default:
			break;
		}
		// Returning false leaves the action unconsumed, so default editor handling can still run.
		return false;
	}

	/**
	 * Handles message 98 by showing the keyboard, and WHAT_DO_GONE by fading out the back-to-top
	 * button if it is still visible.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 98) {
				InputMethodManager inputManager = (InputMethodManager) searchEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchEdit, 0);
			} else if (msg.what == WHAT_DO_GONE) {
				if (mToTopBtn.getVisibility() == View.VISIBLE) {
					mToTopBtn.startAnimation(Util.getFadeOutAnimation());
					mToTopBtn.setVisibility(View.GONE);
				}
			}
		};
	};

	/**
	 * Builds a looping four-frame loading animation, 150 ms per frame, for the footer shown while
	 * the next page loads.
	 */
	private void initFootView() {
		mProgressBar = (ImageView) findViewById(R.id.xlistview_footer_progressbar);
		mFootHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
		mFootHintView.setText(R.string.xlistview_header_hint_loading);
		AnimationDrawable animationDrawable = new AnimationDrawable();
		animationDrawable.addFrame(getResources().getDrawable(
				R.drawable.loading1), 150);
		animationDrawable.addFrame(getResources().getDrawable(
				R.drawable.loading2), 150);
		animationDrawable.addFrame(getResources().getDrawable(
				R.drawable.loading3), 150);
		animationDrawable.addFrame(getResources().getDrawable(
				R.drawable.loading4), 150);
		animationDrawable.setOneShot(false);
		mProgressBar.setImageDrawable(animationDrawable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.top_blue:
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mGridView.setSelection(0);
			break;
		case R.id.btn_retry:
			netErrLayout.setVisibility(View.GONE);
			// Retry reloads page 1 with the current keyword and touchType.
			refresh();
			break;
		case R.id.delete_edit:
			searchEdit.setError(null);
			searchEdit.setText("");
			break;
		case R.id.search_text:
			pageNo = 1;
			searchKeyString = searchEdit.getText().toString().trim();
			hideSoftInput(v.getWindowToken());
			myOrderList.clear();
			myOrderList.removeAll(myOrderList);
			adapter.notifyDataSetChanged();
			touchType = SEARCH;
			doSearch();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Shows the grid and marks a request in flight, then sends the search only if the keyword is
	 * non-empty; an empty keyword only sets an error on the search box.
	 */
	private void doSearch() {
		conEmpLayout.setVisibility(View.GONE);
		netErrLayout.setVisibility(View.GONE);
		gridLayout.setVisibility(View.VISIBLE);
		isLoading = true;

		if (isSuccessString(searchKeyString)) {
			adapter.setKeyWord(searchKeyString);

			if (touchType == SEARCH) {
				showInfoProgressDialog();
			}
			// Cancels any earlier search task so that only the newest request is left running.
			if (searchTask != null) {
				searchTask.cancel(true);
			}
			searchTask = new HttpTask(TASK_SEARCH, this);
			JSONObject json = new JSONObject();
			try {
				json.put("storeId", shopId);
				json.put("shelfId", "");
				json.put("pageNo", pageNo);
				// The page size of 10 matches the len < 10 last-page check in onSuccess.
				json.put("count", "10");
				json.put("order", "0");
				json.put("keyWord", searchKeyString);
				json.put("beginPrize", "");
				json.put("endPrize", "");
				json.put("VERSION", Util.getVersionName(this));
				String kw = Util.getVerifyString();
				// The SID comes from the store_alliance preferences and is an empty string when
				// none is saved.
				String sid = PreferenceUtil.getValue(this , "store_alliance", "SID", "");
				// From Honeycomb on, execute runs AsyncTasks one at a time, so the thread pool
				// executor is used to let this request run alongside others.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					// Parameters are, in order, the endpoint, the JSON body, the verify string and
					// the SID.
					searchTask.execute(new String[] { "http://store.example:8080/client_new/v1/store/goodlist",
							json.toString(), kw, sid });
				} else {
					searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://store.example:8080/client_new/v1/store/goodlist",
						json.toString(), kw, sid });
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "doSearch()", e);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Good good = myOrderList.get(position);
			// Tags the good with "search" for source and remark before opening its detail screen.
			good.source = "search";
			good.remark = "search";
			Intent intent = new Intent(this, B2CDetailActivity.class);
			intent.putExtra("GOOD", good);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Skips the result if the activity is closing, so no views are updated after it leaves.
		if (isFinishing()) {
			return;
		}
		switch (id) {
		case TASK_SEARCH:
			hideInfoProgressDialog();
			try {
				// Any flag other than the expected value is handled as a failure through
				// onException.
				if (!"00-00".equals(jsonObject.opt("flag"))) {
					onException(id);
					return;
				}
				JSONArray array = jsonObject.optJSONArray("data");
				totalResult = jsonObject.optInt("count");
				// An empty page shows the empty layout only if nothing is loaded yet, so a
				// load-more that returns nothing keeps the items already shown.
				if (array == null || array.length() == 0) {
					if (myOrderList.size() == 0) {
						showEmptyLayout();
					}
				} else {
					pageNo++;
					Good shop;
					int len = array.length();
					// A pull-down refresh replaces the old items only now that new data has
					// arrived, so the grid is not left blank while waiting.
					if (touchType == DOWN_UPDATA) {
						myOrderList.clear();
						myOrderList.removeAll(myOrderList);
					}
					for (int i = 0; i < len; i++) {
						shop = ModelUtil.readJapanMoreGoods(array
								.optJSONObject(i));
						if (shop != null) {
							myOrderList.add(shop);
						}
					}
					// Example: with count 25, page 2 returns 10 items and the list holds 20, so
					// more pages remain; page 3 returns 5, so paging stops.
					if (len < 10 || myOrderList.size() >= totalResult)
						hasNextPage = false;
					else
						hasNextPage = true;
					adapter.notifyDataSetChanged();
				}
				onRefreshComplete();
				requestOver();
			} catch (Exception e) {
				LogUtil.e(TAG, "Exception", e);
			}
			break;

		}

	}

	protected void showEmptyLayout() {

		if (myOrderList.size() == 0) {
			gridLayout.setVisibility(View.GONE);
			conEmpLayout.setVisibility(View.VISIBLE);
			netErrLayout.setVisibility(View.GONE);
		}

	}

	protected void onRefreshComplete() {
		mPullRefreshGridView.onRefreshComplete();
	}

	/**
	 * A pull that arrives while a request is running is ended at once instead of starting a second
	 * request.
	 */
	class MyOnRefreshListener implements OnRefreshListener<GridView> {

		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView) {
			if (!isLoading) {
				touchType = DOWN_UPDATA;
				refresh();
			} else {
				onRefreshComplete();
			}
		}
	}

	class MyOnLastItemVisibleListener implements OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// More items are loaded only when the server reported more and no request is running.
			if (hasNextPage && !isLoading) {
				touchType = UP_LOAD;
				loadMore();
			}
		}
	}

	/**
	 * Ends every request, successful or not: it clears isLoading, stops the refresh animation and
	 * hides the loading footer.
	 */
	private void requestOver() {
		isLoading = false;
		onRefreshComplete();
		showListLayout();
	}

	protected void showListLayout() {

		mPullRefreshGridView.setVisibility(View.VISIBLE);
		hideFootView();
	}

	protected void showFootView() {
		if (myOrderList.size() > 0) {
			mFootLayout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	protected void hideFootView() {
		mFootLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
	}

	class MyOnScrollListener implements OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The back-to-top button fades in when the first visible item is exactly 2, and a 3000
			// ms timer hides it again; removing any pending message first restarts that timer.
			if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
				handler.removeMessages(WHAT_DO_GONE);
				handler.sendEmptyMessageDelayed(WHAT_DO_GONE, 3000);
			} else if (firstVisibleItem == 0
					&& mToTopBtn.getVisibility() == View.VISIBLE) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		requestOver();
		if (pageNo == 1 && myOrderList.size() == 0) {
			showErrorEmptyLayout();
		}
	}

	public void refresh() {
		pageNo = 1;
		doSearch();
	}

	/**
	 * Uses the current pageNo, which onSuccess has already moved past the last loaded page.
	 */
	public void loadMore() {
		showFootView();
		doSearch();
	}

	protected void showErrorEmptyLayout() {
		if (myOrderList.size() == 0) {
			gridLayout.setVisibility(View.GONE);
			netErrLayout.setVisibility(View.VISIBLE);
			conEmpLayout.setVisibility(View.GONE);
		}
	}

	/** 隐藏软件盘 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void hideAllLayout() {
		netErrLayout.setVisibility(View.GONE);
		conEmpLayout.setVisibility(View.GONE);
		mFootLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns false for a null or empty keyword and shows the null_keyword error on the search
	 * box.
	 */
	private boolean isSuccessString(String str) {
		boolean isOk = true;
		if (TextUtils.isEmpty(str)) {
			CharSequence errorText = Util
					.getTextError(getString(R.string.null_keyword));
			searchEdit.setError(errorText);
			isOk = false;
		}
		return isOk;
	}

}
