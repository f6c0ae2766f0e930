/*
 * Shows a paged list of shops that issue electronic cards, narrowed by city region, category and
 * sort order, with each page fetched from a server through HttpTask. onCreate builds the list and
 * the three filter popups, then runs the first doSearch. A filter pick or a pull-down calls
 * reSearch, which restarts at page 1, and a pull-up calls onLoadMore, which asks for the next
 * page. Both answers come back to onSuccess or onException, told apart by task id. The fields
 * pageNo, touchType, isLoading and needPlus together drive paging and the rollback of the page
 * number after a failed or empty load. Tapping a shop either opens that shop's card list or first
 * fetches the card detail.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.SendCardShopListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.MCardDetailModel;
import cn.com.altara.client12580.model.SendCardShop;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.PullDownListView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for click, retry, HTTP, item-click, refresh, touch and location callbacks;
 * onTouch always returns false and baiduLocationBack does nothing.
 */
public class ElectronicCardShopActivity extends BaseActivity implements View.OnClickListener, RetryCallback, HttpTaskListener,
		AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner, View.OnTouchListener, BaiduLocationBackListener {

	private PullDownListView mFlayout;
	private static final String LOG_TAG = "ElectronicCardActivity";
	private SendCardShopListAdapter mAdapter;
	private HttpTask task;
	private FilterSortInfo instance;
	private ListFilterPopupWindow cityFilter, categoryFilter, sortFilter;
	/**
	 * Holds the "flag" of the last list response; onSuccess treats only "00-00" as success.
	 */
	private String flag = "00-00";
	private String sort = "0"; // 排序类型
	/**
	 * One-based page of the request in flight; onLoadMore raises it before sending, and the
	 * failure paths lower it again.
	 */
	private int pageNo = 1;
	private String areaCode = null; // 地区码
	private String regionCode = null; // 区域码
	private String cateCode; // 分类码
	/**
	 * Total pages reported by the server; once pageNo reaches it, the list is marked as having no
	 * more pages.
	 */
	private int pageCount = 0;

	/**
	 * Records what started the current request, as one of the three constants below; it starts at
	 * 0, which equals UP_LOAD, so the first search in onCreate counts as a pull-up load.
	 */
	private int touchType;
	private int UP_LOAD = 0; // 上拉加载
	private int DOWN_UPDATA = 1; // 下拉刷新
	private int CHANGE_DATA = 2; // 筛选数据
	/**
	 * 列表分页的请求是否正在加载
	 */
	private boolean isLoading = false;
	/**
	 * Set by onException when a pull-up load fails, so that onRetry raises again the page number
	 * that was rolled back.
	 */
	private boolean needPlus = false;
	private Button mToTopBtn;

	private View viewEmptyInfo;

	/**
	 * 服务器响应成功后的任务标记：
	 */
	private static final int ELECTRONIC_CARD = 0;

	private LinearLayout btnReturn;
	private Intent intent = null;

	private ImageView cardPac; // 卡包

	private String cardId;

	// 商户发卡 卡的详细信息
	private static final int TASK_CARD_DETAIL = 100;
	private HttpTask mCardDetailTask;
	private SendCardShop sendCardShop;
	/**
	 * Distance of the tapped shop, passed on to the next screen.
	 */
	private String distance;
	private BDLocation bdLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electronic_card_activity);

		LogUtil.e(LOG_TAG, "进入发卡商户");

		// finish() does not return, so the rest of onCreate, including the first search, still
		// runs in this call.
		if (!isLogon()) {
			doLogin();
			finish();
		}

		// Shared filter state; cleanIndex clears the stored selections here and again in
		// onDestroy.
		instance = FilterSortInfo.getInstance(this);
		instance.cleanIndex();

		viewEmptyInfo = findViewById(R.id.layoutEmptyInfo);
		viewEmptyInfo.setVisibility(View.GONE);

		TextView textEmptyInfo = (TextView) findViewById(R.id.emptyInfo);
		TextView textEmptyTitle = (TextView) findViewById(R.id.emptyTitle);
		textEmptyTitle.setText("没有符合条件的商户");
		textEmptyInfo.setVisibility(View.GONE);

		mFlayout = (PullDownListView) findViewById(R.id.fl_layout);

		// Falls back to "320100" when no area is stored; the same value also serves as regionCode
		// whenever no sub-region is chosen.
		areaCode = setting.getString("areacodeMall", "320100");
		mAdapter = new SendCardShopListAdapter(this, mFlayout.mListView, R.layout.electronic_card_item, this);
		mAdapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setAdapter(mAdapter);

		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);

		mToTopBtn = (Button) findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);

		mFlayout.setListener(new MyOnScrollListener());

		initTitle();

		initPopupWindow();

		regionCode = areaCode;
		doSearch();
	}

	private void initPopupWindow() {

		// 城市筛选
		cityFilter = (ListFilterPopupWindow) findViewById(R.id.electronic_listfilter1);
		cityFilter.setData(instance.getAreaFilters(this));
		cityFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);
		cityFilter.setonItemClickListener(new ListFilterOnItemClickListener() {
			@Override
			public void onItemClick(FilterBean selectBean) {
				try {
					// A null, empty or "-1" id stands for the whole area, so the search falls back
					// to areaCode.
					if (selectBean.getId() == null || selectBean.getId().length() == 0 || "-1".equals(selectBean.getId())) {
						regionCode = areaCode;
					} else {
						regionCode = selectBean.getId();
					}
					LogUtil.e(LOG_TAG, "reSearch");
					// Any argument other than 0 makes reSearch treat this as a filter change
					// (CHANGE_DATA).
					reSearch(1);
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "错误", e);
				}
			}
		});

		// 分类筛选
		categoryFilter = (ListFilterPopupWindow) findViewById(R.id.electronic_listfilter2);

		categoryFilter.setData(instance.getFiltersByArray(getResources().getStringArray(R.array.electronic_card_filter), null,
				this, "全部分类"));
		categoryFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);
		categoryFilter.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean selectBean) {
				cateCode = selectBean.getId();
				reSearch(1);
			}
		});

		// 排列筛选
		sortFilter = (ListFilterPopupWindow) findViewById(R.id.electronic_listfilter3);
		sortFilter.setData(instance.getFiltersByArray(getResources().getStringArray(R.array.electronic_sort), null, this, null));
		sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);
		sortFilter.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean selectBean) {
				sort = selectBean.getId();
				reSearch(1);
			}
		});
	}

	@Override
	protected void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
	}

	private void initTitle() {
		findViewById(R.id.search_electronic_shop).setOnClickListener(this);
		
		cardPac=(ImageView) findViewById(R.id.card_package);
		cardPac.setOnClickListener(this);
		
		btnReturn = (LinearLayout) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_return:
			finish();
			break;
		case R.id.top_blue:
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mFlayout.mListView.setSelection(0);
		// The top_blue case has no break, so it falls through and super.onClick also runs for that
		// button.
		default:
			super.onClick(view);
			break;
		case R.id.search_electronic_shop:

			Intent intent = new Intent(this, ElectronicCardShopSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.card_package:// 卡包

			if (isLogon()) {
				// When logged in, the card package icon leaves this screen through onBackPressed.
				onBackPressed();
			} else {
				doLogin();
			}

			break;
		}
	}

	/**
	 * Type 0 means pull-down refresh and any other value means a filter change. It resets the page
	 * and the adapter flags before searching, so onSuccess replaces the rows instead of appending.
	 */
	private void reSearch(final int type) {
		if (type == 0) {
			touchType = DOWN_UPDATA;
		} else {
			touchType = CHANGE_DATA;
		}
		pageNo = 1;
		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mFlayout.setHasMore(true);
		mAdapter.notifyDataSetInvalidated();
		doSearch();
	}

	private void doSearch() {
		viewEmptyInfo.setVisibility(View.GONE);
		// Stays true until onSuccess or onException; onRefresh and onLoadMore skip their work
		// while it is set.
		isLoading = true;
		if (task != null) {
			task.cancel(true);
		}

		// 下拉刷新不显示小人动画
		if (touchType == DOWN_UPDATA) {
			LogUtil.e(LOG_TAG, "下拉加载，不显示小人动画");
			hideInfoProgressDialog();
		} else if (pageNo == 1) {
			// 如果是第一页显示小人加载
			LogUtil.e(LOG_TAG, "如果是第一页显示小人加载");
			showInfoProgressDialog();
		}

		task = new HttpTask(ELECTRONIC_CARD, this);
		JSONObject json = new JSONObject();
		try {
			json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
			json.put("page", String.valueOf(pageNo));
			// Page size is fixed at 10 rows per request.
			json.put("pageSize", 10);
			json.put("regionCode", regionCode);
			json.put("categoryType", cateCode);
			json.put("sortType", sort);
			json.put("mapType", "0");

			bdLocation = BaiduLocationService.bdLocation;
			// Double.MIN_VALUE is treated as "no fix", so coordinates are sent only when both are
			// real values.
			if (bdLocation != null && bdLocation.getLongitude() != Double.MIN_VALUE
					&& bdLocation.getLatitude() != Double.MIN_VALUE) {
				json.put("mapLong", bdLocation.getLongitude());
				json.put("mapDim", bdLocation.getLatitude());
			}

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			String path = "https://shop-api.example:8080/client_new/v1/ecard/getCardShopList";
			// The arguments are passed in this order: URL, JSON body, the verify string, then the
			// stored SID.
			task.execute(path, json.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
	}

	/**
	 * Opens the loading dialog and replaces any earlier detail request; the answer arrives in
	 * onSuccess under TASK_CARD_DETAIL.
	 */
	private void requestDataFromServer(String cardId) {
		if (isFinishing()) {
			return;
		}
		showInfoProgressDialog();
		if (mCardDetailTask != null) {
			mCardDetailTask.cancel(true);
		}
		mCardDetailTask = new HttpTask(TASK_CARD_DETAIL, this);

		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			json.put("cardId", cardId);
			json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
			// this request run beside the list request.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mCardDetailTask.execute("https://shop-api.example:8080/client_new/v1/ecard/getCardDetail", json.toString(), kw, sid);
			} else {
				mCardDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"https://shop-api.example:8080/client_new/v1/ecard/getCardDetail", json.toString(), kw, sid);
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		if (needPlus) {
			pageNo++;
		}
		doSearch();
	}

	@Override
	public void onDestroy() {
		instance.cleanIndex();
		super.onDestroy();
	}

	@Override
	public void onException(int id) {
		if (isFinishing()) {
			return;
		}
		// A failed detail request only hides the dialog and shows a toast; the list state is left
		// unchanged.
		if (id == TASK_CARD_DETAIL) {
			hideInfoProgressDialog();
			showToast("网络异常，请稍后尝试！");
			return;
		}
		mFlayout.setVisibility(View.VISIBLE);
		isLoading = false;
		hideInfoProgressDialog();
		LogUtil.e(LOG_TAG, "onException");
		// A failed first page empties the list, so no stale rows stay next to the error state.
		if (pageNo == 1) {
			clearList();
		}
		if (touchType == UP_LOAD) {
			pageNo--;
			needPlus = true;
		} else {
			needPlus = false;
		}
		mAdapter.networkError = true;
		mAdapter.notifyDataSetChanged();
		mFlayout.onRefreshComplete();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (isFinishing()) {
			return;
		}

		isLoading = false;
		mFlayout.onRefreshComplete();
		switch (id) {
		case ELECTRONIC_CARD: {
			try {
				hideInfoProgressDialog();
				flag = jsonObject.optString("flag");
				// A non-success flag rolls back a pull-up page and shows a toast without changing
				// the rows.
				if (!"00-00".equals(flag)) {
					if (touchType == UP_LOAD) {
						pageNo--;
					}
					mAdapter.noMore = true;
					mFlayout.setHasMore(true);
					showToast("数据异常，请稍后尝试！");
					break;
				}

				if (jsonObject.has("data")) {
					JSONArray array = jsonObject.getJSONArray("data");
					pageCount = jsonObject.optInt("pageCount");
					if (array == null || array.length() == 0) {
						// An empty page clears the rows only after a filter change; a pull-down
						// keeps the old rows.
						if (touchType == CHANGE_DATA) {
							clearList();
						}
						if (touchType == UP_LOAD) {
							pageNo--;
						}
						showToast("没有数据，请稍后尝试！");
						mFlayout.onRefreshComplete();
						break;
					}
					if (pageNo == 1) {
						// 清空列表
						clearList();
					}

					mFlayout.setVisibility(View.VISIBLE);
					int len = array.length();
					// The cast relies on the adapter holding an ArrayList of SendCardShop; rows
					// are appended to it in place.
					ArrayList<SendCardShop> list = (ArrayList<SendCardShop>) mAdapter.list;

					for (int i = 0; i < len; i++) {
						JSONObject json = array.getJSONObject(i);
						// Entries for which readSendCardShop returns null are skipped.
						SendCardShop sendCardShop = ModelUtil.readSendCardShop(json);
						if (sendCardShop != null) {
							list.add(sendCardShop);
						}
					}

					LogUtil.e(LOG_TAG, "list.size() = " + list.size());
					// Example: with pageCount 3, loading page 3 turns paging off, while page 2
					// keeps it on.
					if (pageNo >= pageCount) {
						mAdapter.noMore = true;
						mFlayout.setHasMore(false);
					} else {
						mAdapter.noMore = false;
						mFlayout.setHasMore(true);
					}
					mAdapter.notifyDataSetChanged();
					if (pageNo == 1 && mFlayout.mListView.getCount() > 1) {
						mFlayout.onRefreshComplete();
					}
				} else {
					if (touchType == UP_LOAD) {
						pageNo--;
					}
					mFlayout.onRefreshComplete();
					break;
				}
			} catch (JSONException e) {
				// A parse error on the first page marks the adapter as empty; on any page it stops
				// further paging.
				if (pageNo == 1) {
					mAdapter.empty = true;
				}

				mAdapter.noMore = true;
				mAdapter.notifyDataSetChanged();
				mFlayout.setHasMore(false);
				mFlayout.onRefreshComplete();
				LogUtil.w(LOG_TAG, "Exception");
			}
			break;
		}
		case TASK_CARD_DETAIL:
			MCardDetailModel cardDetailModel;
			try {
				hideInfoProgressDialog();
				// Gson parses the whole response object into MCardDetailModel.
				cardDetailModel = new Gson().fromJson(jsonObject.toString(), MCardDetailModel.class);
				if (cardDetailModel != null) {
					// A receive status of 1 opens MemberCardActivity in "detail" mode; any other
					// status opens GetMemberCardActivity along with the shop distance.
					if (1 == cardDetailModel.getReceiveStatus()) {
						intent = new Intent(this, MemberCardActivity.class);
						intent.putExtra("show", "detail");
						intent.putExtra("bean", cardDetailModel);
					} else {
						intent = new Intent(this, GetMemberCardActivity.class);
						intent.putExtra("bean", cardDetailModel);
						intent.putExtra("distance", distance);
					}
					startActivity(intent);
				} else {
					showToast("数据异常，请稍后尝试！");
				}

			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "Exception");
				showToast("数据异常，请稍后尝试！");
				break;
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideInfoProgressDialog();
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			touchType = DOWN_UPDATA;
			reSearch(0);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			// The page goes up before the request, and onException or an empty or failed answer
			// brings it back down.
			touchType = UP_LOAD;
			pageNo++;
			doSearch();
		}
	}

	private void clearList() {
		mAdapter.list.clear();
		mAdapter.list.removeAll(mAdapter.list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			// The list position is used directly as an index into the adapter list; any exception
			// from it is logged and the click is ignored.
			sendCardShop = mAdapter.list.get(position);
			cardId = sendCardShop.getCardId();
			distance = sendCardShop.getDistance();
			// A shop with no card id opens its card list by store id; otherwise the card detail is
			// fetched first.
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
			LogUtil.e(LOG_TAG, "Exception", e);
		}
	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	class MyOnScrollListener implements PullDownListOnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 滚动到第三项时显示回到顶部按钮，回到顶部时隐藏
			if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem == 0 && mToTopBtn.getVisibility() == View.VISIBLE) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}
	}
}
