/*
 * Runs a keyword search for card-issuing shops and shows the results as a paged list. A search
 * from the button or the keyboard clears the list and calls reSearch, which resets paging;
 * doSearch then posts a JSON query through an HttpTask, asking for 10 rows of the current page in
 * the saved region, with the device location when one is known. onSuccess appends the parsed shops
 * to the adapter's list and uses totalCount to decide whether more pages exist. Pull-down refresh
 * restarts at page 1, and load-more advances pageNo. pageNo, touchType and needPlus are shared
 * between the request methods and the callbacks, so a failed or empty page can be rolled back and
 * retried. Tapping a row either opens that shop's card list or fetches the card detail with a
 * second task.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.SendCardShopListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.MCardDetailModel;
import cn.com.altara.client12580.model.SendCardShop;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicCardShopSearchActivity extends BaseActivity implements View.OnClickListener ,
RetryCallback, HttpTaskListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner , View.OnTouchListener, BaiduLocationBackListener,TextView.OnEditorActionListener{

	/**
	 * Task flags given to each HttpTask; onSuccess and onException switch on them to tell the list
	 * search from the card detail request.
	 */
	private static final int ELECTRONIC_CARD = 0x00;
	private static final int TASK_CARD_DETAIL = 100;
	private static final String LOG_TAG = "ElectronicCardActivity";
	private Button mToTopBtn;
	private HttpTask task;
	private SendCardShopListAdapter mAdapter;
	/**
	 * Holds the last response's "flag" field; onSuccess treats "00-00" as success.
	 */
	private String flag = "00-00";
	/**
	 * Sent as sortType; nothing in this class changes it from "0".
	 */
	private String sort = "0";
	/**
	 * 1-based page being requested; the callbacks decrement it after a failed or empty load-more,
	 * so the next load-more asks for the same page again.
	 */
	private int pageNo = 1;
	private String regionCode = null;
	/**
	 * totalCount from the last successful page; once the list holds this many rows, paging stops.
	 */
	private int totalResult = 0;

	/**
	 * Values of touchType: UP_LOAD marks a load-more or a new keyword search, DOWN_UPDATA marks a
	 * pull-down refresh.
	 */
	private int UP_LOAD = 0;
	private int DOWN_UPDATA = 1;

	// 是否正在请求数据
	private boolean isLoading = false;
	private PullDownListView mFlayout;

	/**
	 * Set by onException when a page number was rolled back, so onRetry knows to step it forward
	 * again before searching.
	 */
	private boolean needPlus = false;
	private LinearLayout deletImg;
	private String keyword;
	private EditText searchEdit;
	private LinearLayout btnReturn;

	/**
	 * Records which gesture started the current request; doSearch uses it to choose the progress
	 * display, and the callbacks use it to decide whether to undo a page increment.
	 */
	private int touchType;
	private SendCardShop sendCardShop;
	private Intent intent;
	private HttpTask mCardDetailTask;
	private String cardId;
	public static final int RESULT = 200;
	private View viewEmptyInfo;

	private String mapDim;
	private String mapLong;
	private BDLocation bdLocation;
	private FilterSortInfo instance;
	private String distance;
	/**
	 * Read by the return button: when true it only hides the soft keyboard, when false it closes
	 * the screen.
	 */
	private boolean state;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electronic_card_search_activity);
		LogUtil.e(LOG_TAG, "进入到搜索发卡商户页面");
		// finish() only schedules the close, so the view setup below still runs after the login
		// screen is started.
		if (!isLogon()) {
			 doLogin();
			 finish();
		 }

		 // The shared filter index is cleared on entry and again in onDestroy.
		 instance = FilterSortInfo.getInstance(this);
		 instance.cleanIndex();

		viewEmptyInfo = findViewById(R.id.layoutEmptyInfo);
		viewEmptyInfo.setVisibility(View.GONE);
		TextView textEmptyInfo = (TextView) findViewById(R.id.emptyInfo);
		TextView textEmptyTitle = (TextView) findViewById(R.id.emptyTitle);
		textEmptyTitle.setText("没有符合条件的商户");
		textEmptyInfo.setVisibility(View.GONE);

		mFlayout = (PullDownListView) findViewById(R.id.fl_layout);
		// The list stays invisible until a page of results or a network error makes it visible.
		mFlayout.setVisibility(View.INVISIBLE);
		// Region code saved under "areacodeMall", with a fixed default when nothing is saved.
		regionCode = setting.getString("areacodeMall", "320500");// 地区码
		mAdapter = new SendCardShopListAdapter(this, mFlayout.mListView,
				R.layout.electronic_card_item, this);
		mAdapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setAdapter(mAdapter);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);// 下拉刷新

		mToTopBtn = (Button) findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);

		// MyOnScrollListener shows or hides the back-to-top button as the list scrolls.
		mFlayout.setListener(new MyOnScrollListener());
		initTitle();
	}



	@Override
	protected void cancelTask() {
		 if (task != null) {
			 task.cancel(true);
		 }
	}

	private void initTitle() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		deletImg = (LinearLayout) findViewById(R.id.delete_edit);
		deletImg.setOnClickListener(this);
		View searchBtn = findViewById(R.id.search_text);
		searchBtn.setOnClickListener(this);
		btnReturn = (LinearLayout) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.requestFocus();
		searchEdit.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if (state) {
				hideSoftInput(v.getWindowToken());
			} else {
				finish();
			}
			break;
		case R.id.top_blue:
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mFlayout.mListView.setSelection(0);
			break;
		case R.id.delete_edit:
			searchEdit.setText("");
			searchEdit.setError(null);	
			break;
		case R.id.card_package:
			if (isLogon()) {
				Intent intent = new Intent(this,MemberCardActivity.class);
				startActivity(intent);
			} else {
				doLogin();
			}
			break;
		case R.id.search_text:
			// A new search uses UP_LOAD, so a failure on page 1 rolls pageNo back to 0, and
			// onRetry then raises it to 1 again.
			touchType = UP_LOAD;
			// The rows are dropped even when the keyword is then rejected.
			mAdapter.list.clear();
			mAdapter.list.removeAll(mAdapter.list);
			keyword = searchEdit.getText().toString().trim();
			if (isSuccessString(keyword)) {
				reSearch();
			}

			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Resets to page 1, clears the adapter's empty, network-error and no-more states, and
	 * re-enables load-more before sending the request.
	 */
	private void reSearch() {
		pageNo = 1;
		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mFlayout.setHasMore(true);
		mAdapter.notifyDataSetInvalidated();
		doSearch();
	}

	/**
	 * 按照关键字搜索商户
	 */
	private void doSearch() {
		viewEmptyInfo.setVisibility(View.GONE);
		// Cancels any search still running so that the newer request replaces it.
		if (task != null) {
			task.cancel(true);
		}

		// A pull-down refresh shows no dialog, page 1 of any other search shows the loading
		// dialog, and later pages show neither.
		if (touchType == DOWN_UPDATA) {// 如果是下拉加载则 不显示滚动条
			LogUtil.e(LOG_TAG, "下拉加载，不显示小人动画");
			hideInfoProgressDialog();
		} else if (pageNo == 1) {
			LogUtil.e(LOG_TAG, "如果是第一页显示小人加载");
			showInfoProgressDialog();
		}

		task = new HttpTask(ELECTRONIC_CARD, this);

		JSONObject json = new JSONObject();
		try {
			// Sends an empty uid when no mall user id is known.
			json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
			json.put("mapType", "0");
			json.put("sortType", sort);
			json.put("page", String.valueOf(pageNo));
			json.put("pageSize", 10);
			json.put("regionCode", regionCode);
			json.put("searchContent", keyword);
			bdLocation = BaiduLocationService.bdLocation;
			// Coordinates are added only when a Baidu fix exists; the code treats Double.MIN_VALUE
			// as a missing coordinate.
			if (bdLocation != null
					&& bdLocation.getLongitude() != Double.MIN_VALUE
					&& bdLocation.getLatitude() != Double.MIN_VALUE) {
				json.put("mapLong", bdLocation.getLongitude());
				json.put("mapDim", bdLocation.getLatitude());
			}

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// Arguments are URL, JSON body, verify string and the SID stored in preferences; this
			// is the order the detail request uses as well.
			task.execute("https://api.example:8080/client_new/v1/ecard/getCardShopList", json.toString(),
					kw, sid);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
	}

	/**
	 * 从服务器拉取数据
	 */
	private void requestDataFromServer(String id) {
		// Does nothing once the activity is finishing.
		if (isFinishing())
			return;
		showInfoProgressDialog();
		if (mCardDetailTask != null) {
			mCardDetailTask.cancel(true);
		}

		mCardDetailTask = new HttpTask(TASK_CARD_DETAIL, this);

		JSONObject json = new JSONObject();

		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("cardId", id);
			json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
			// From Honeycomb on, plain execute runs tasks one at a time, so the detail request
			// uses the thread pool to run alongside other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mCardDetailTask.execute("https://api.example:8080/client_new/v1/ecard/getCardDetail",
						json.toString(), kw, sid);
			} else {
				mCardDetailTask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								"https://api.example:8080/client_new/v1/ecard/getCardDetail",
								json.toString(), kw, sid);
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();

		// Example: load-more for page 4 fails, onException sets pageNo back to 3 with needPlus
		// true, and the retry asks for page 4 again.
		if (needPlus)// 看是否要pageNo++
			++pageNo;

		doSearch();
	}

	@Override
	public void onDestroy() {
		instance.cleanIndex();
		super.onDestroy();
	}

	@Override
	public void onException(int taskflag) {
		if(isFinishing()){
			return;
		}
		LogUtil.e(LOG_TAG, "onException");
		// A failed detail request only hides the dialog and leaves the list state alone.
		if (taskflag == TASK_CARD_DETAIL) {
			hideInfoProgressDialog();
			return;
		}
		mFlayout.setVisibility(View.VISIBLE);
		hideInfoProgressDialog();
		// Only UP_LOAD requests incremented pageNo; a failed refresh keeps pageNo at 1, so
		// needPlus is false.
		if (touchType == UP_LOAD) {
			pageNo--;
			needPlus = true;
		} else {
			needPlus = false;
		}
		// The error state tells the adapter to show its network-error row; onRetry clears it.
		mAdapter.networkError = true;
		mAdapter.notifyDataSetChanged();
		mFlayout.onRefreshComplete();
	}

	@Override
	public void onSuccess(int taskFlag, JSONObject jsonObject) {
		if(isFinishing()){
			return;
		}
		switch (taskFlag) {
		case ELECTRONIC_CARD:
			hideInfoProgressDialog();

			mFlayout.onRefreshComplete();
			try {
				flag = jsonObject.optString("flag");
				LogUtil.e(LOG_TAG, "flag = : " + flag);
				if ("00-00".equals(flag)) {
					// A success flag with no data is treated as an empty page, and a load-more
					// page number is undone.
					if (!jsonObject.has("data")) {
						if (touchType == UP_LOAD) {// 上拉查询
							pageNo--;
						}
						mFlayout.onRefreshComplete();
						return;
					}
					JSONArray array = jsonObject.getJSONArray("data");
					// optInt gives 0 when totalCount is absent, so any rows that arrive then mark
					// the list as complete.
					totalResult = jsonObject.optInt("totalCount");
					if (array == null || array.length() == 0) {
						if (touchType == UP_LOAD) {// 上拉查询
							pageNo--;
						}
						showToast("没有数据，请稍后尝试！");
						mFlayout.onRefreshComplete();
						return;
					}
					// Old rows are cleared only once a non-empty page 1 arrives, so a refresh that
					// returns nothing keeps the previous results on screen.
					if (pageNo == 1) {
						clearList();
					}

					mFlayout.setVisibility(View.VISIBLE);
					final int len = array.length();
					ArrayList<SendCardShop> list = (ArrayList<SendCardShop>) mAdapter.list;
					for (int i = 0; i < len; i++) {
						JSONObject object = array.getJSONObject(i);
						SendCardShop sendCardShop = ModelUtil.readSendCardShop(object);
						// Rows that ModelUtil cannot read are skipped.
						if (sendCardShop != null)
							list.add(sendCardShop);
					}
					// Example: totalCount 25 in pages of 10; after page 3 the list holds 25 rows,
					// 25 >= 25, so no-more is set and load-more is turned off.
					if (list.size() >= totalResult) {
						mAdapter.noMore = true;
						mFlayout.setHasMore(false);
					} else {
						mAdapter.noMore = false;
						mFlayout.setHasMore(true);
					}
					mAdapter.notifyDataSetChanged();
					if (pageNo == 1) {
						if (mFlayout.mListView.getCount() > 1) {
							mFlayout.onRefreshComplete();
						}
					}

				} else {
					// Any flag other than "00-00" undoes a load-more page number and shows an
					// error toast.
					if (touchType == UP_LOAD) {// 上拉查询
						pageNo--;
					}
					mFlayout.onRefreshComplete();
                    showToast("数据异常，请稍后尝试！");
				}
			} catch (JSONException e) {
				// A malformed response stops paging; only on page 1 is the list marked empty.
				if (pageNo == 1)
					mAdapter.empty = true;

				mAdapter.noMore = true;
				mAdapter.notifyDataSetChanged();
				mFlayout.setHasMore(false);
				mFlayout.onRefreshComplete();
				LogUtil.w(LOG_TAG, "Exception");
			}
			break;
		case TASK_CARD_DETAIL:
			hideInfoProgressDialog();
			try {
				// Gson maps the whole response onto MCardDetailModel.
				Gson gson = new Gson();
				MCardDetailModel cardDetailModel = gson.fromJson(jsonObject
						.toString(), MCardDetailModel.class);
				if (cardDetailModel != null) {
					// Receive status 1 opens the card in MemberCardActivity with show=detail; any
					// other status opens GetMemberCardActivity with the distance of the tapped
					// row.
					if (1 == cardDetailModel.getReceiveStatus()) {// 已领取
						intent = new Intent(this,
								MemberCardActivity.class);
						intent.putExtra("show", "detail");
						intent.putExtra("bean", cardDetailModel);
						
					} else {// 未领取
						intent = new Intent(this,GetMemberCardActivity.class);
						intent.putExtra("bean", cardDetailModel);
						intent.putExtra("distance", distance);
						
					}
					startActivity(intent);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "onSuccess()", e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the loading dialog so it is not left showing when the screen goes to the
		// background.
		hideInfoProgressDialog();
	}

	/**
	 * 清除列表
	 */
	private void clearList() {
		// Used when page 1 arrives, so new results replace the old rows instead of adding to them.
		mAdapter.list.clear();
		mAdapter.list.removeAll(mAdapter.list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Refresh and load-more are skipped while isLoading is true.
		if (!isLoading) {
			touchType = DOWN_UPDATA;
			reSearch();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			touchType = UP_LOAD;
			// The page is advanced before the request; onSuccess and onException move it back if
			// that page fails or is empty.
			++pageNo;
			doSearch();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			touchType = UP_LOAD;
			mAdapter.list.clear();
			mAdapter.list.removeAll(mAdapter.list);
			keyword = searchEdit.getText().toString().trim();
			if (isSuccessString(keyword)) {

				reSearch();
			}

			break;

		default:
			break;
		}
		// Returning false lets the default editor handling run after the search starts.
		return false;
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The click position is used directly as an index into the adapter's list.
			sendCardShop = mAdapter.list.get(position);
			
			cardId = sendCardShop.getCardId();
			distance = sendCardShop.getDistance();
			// A shop without a card id opens its card list by store id; otherwise the card detail
			// is fetched first and onSuccess picks the screen.
			if (Util.isEmpty(cardId)) {
				LogUtil.e(LOG_TAG, "跳到商户会员卡列表！");
				intent = new Intent(this, MCardOfShopActivity.class);
				intent.putExtra("storeId", sendCardShop.getId());
				intent.putExtra("distance", distance);
				startActivity(intent);
			} else {
				requestDataFromServer(cardId);
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "onItemClick()", e);
		}
	}

	class MyOnScrollListener implements PullDownListOnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The button fades in when the third row becomes the first visible one and fades out
			// back at the top; the visibility checks stop the animation from replaying on every
			// scroll event.
			if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem == 0 && mToTopBtn.getVisibility() == View.VISIBLE) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rejects an empty keyword by putting an error on the search box, so no request is sent.
	 */
	private boolean isSuccessString(String updateID) {
		if (TextUtils.isEmpty(updateID)) {
			searchEdit.setError(Util.getTextError(getString(R.string.null_keyword)));
			return false;
		}

		return true;
	}
	
	// 搜索框动态监听
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// The clear button is shown only while the box has text.
			if (s.length() > 0) {
				deletImg.setVisibility(View.VISIBLE);
			} else {
				deletImg.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};



	@Override
	public void baiduLocationBack(BDLocation bdLocation) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
