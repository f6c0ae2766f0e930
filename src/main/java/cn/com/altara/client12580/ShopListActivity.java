/*
 * Shows a pageable shop search for the chosen area, plus three more tabs in the same activity:
 * favourites, nearby shops to check in at, and a coupon list. Tabs switch by changing which views
 * are visible, not by opening new screens. The region, category and sort popups write into shared
 * filter fields and call reSearch, which resets paging and calls doSearch. That query runs in an
 * HttpTask, and its result comes back to onSuccess or onException tagged with a task id. If the
 * first page comes back empty, queryRecommendList fetches suggestions, which replace the pull-down
 * list while isTjYc is true.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.AsyncListAdapter;
import cn.com.altara.client12580.adapter.CouponListAdapter;
import cn.com.altara.client12580.adapter.FilterItemAdapter2;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopListAdapter;
import cn.com.altara.client12580.adapter.ShopSignListAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.PullDownListView;
import cn.com.altara.client12580.widget.TowListFilterPopupWindow;

import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, HTTP results, pull-down refresh and load-more,
 * adapter retry rows, item clicks, favourites paging scroll and the first drag on the
 * recommendation list.
 */
public class ShopListActivity extends BaseActivity implements View.OnClickListener,
		HttpTaskListener, PullDownListView.OnRefreshListioner, RetryCallback,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnTouchListener

{

	private final static String LOG_TAG = "StoreAlliance -> "
			+ ShopListActivity.class.getSimpleName();

	/**
	 * Task ids are handed to HttpTask and returned in the callbacks. Only TASK_SEARCH and
	 * TASK_SEARCH_E reach this activity's own onSuccess and onException; the other three ids
	 * belong to anonymous listeners.
	 */
	private static final int TASK_SEARCH = 0;
	private static final int TASK_SEARCH_E = 2;
	private static final int TASK_COLLECT_LIST = 3;
	private static final int TASK_GETSHOPLIST = 4;
	private static final int TASK_SHOP_DETAIL = 5;

	/**
	 * Same value as the literal 200 that onActivityResult accepts as a city-change result.
	 */
	public final static int RESULT = 200;

	private String areaCode;
	/**
	 * sortOrder holds the id of the selected sort item. "2" adds COMMENT, "3" adds DISTANCE and
	 * coordinates, and "1" adds SCORE_ORDER only in the recommendation query. It starts at "0",
	 * which adds nothing.
	 */
	private String keyword, grade, cateCode, regionId, blockId, sortOrder = "0";
	/**
	 * mapLong and mapDim hold the last usable location fix as strings. They are refreshed before
	 * distance-sorted requests and while parsing shops, and they stay null until a fix with real
	 * coordinates has been seen.
	 */
	private String distance, mapLong, mapDim;
	private PullDownListView mFlayout;
	private ShopListAdapter mAdapter;
	/**
	 * True while the recommendation list is shown in place of the search results. onSuccess sets
	 * it for TASK_SEARCH_E, and reSearch clears it.
	 */
	private boolean isTjYc = false;
	private ListView shopTjList;
	private ShopListAdapter tjAdapter;
	/**
	 * pageNo is the 1-based page shared by the main search and the recommendation query. Page 1
	 * means the adapter list is replaced rather than appended to.
	 */
	private int pageNo = 1;
	private String discount, showCount;
	private Button mToTopBtn;
	/**
	 * TOTAL_ROW from the last response. paresJSON compares it with the list size to decide whether
	 * more pages exist.
	 */
	private int totalResult = 0;
	/**
	 * Records which query filled the list, so onLoadMore asks for the next page of that same
	 * query.
	 */
	private boolean isUseRecommend = false;
	private String tradeCode;

	/**
	 * The single in-flight main or recommendation request. Each new request cancels the previous
	 * one, so a late answer from an old filter cannot land in the list.
	 */
	private HttpTask searchTask;

	private TextView homeLbl, collectLbl, signLbl, recommandLbl;
	private TextView tvArea;
	private TowListFilterPopupWindow categoryFilter, cityFilter;
	private ListFilterPopupWindow sortFilter;

	/**
	 * Banner telling the user that nothing matched and that recommendations are shown instead.
	 */
	private View viewEmptyInfoView = null;

	/**
	 * When true, main, recommendation and sign requests carry SHOP_SORT "1". It is set when sort
	 * "3" is chosen, or in onCreate when the located city matches the chosen city.
	 */
	private boolean mNeedSign = false;

	// 收藏的商户
	private LinearLayout collectEmpty;
	private ListView collectListView;
	private AsyncListAdapter<?, ?> collectAdapter;
	/**
	 * collectPageNum is the next favourites page to request. doCollectSearch reads it, and
	 * onScroll increments it.
	 */
	private int collectPageNum = 1;
	/**
	 * True once the favourites adapter has been built and its first page requested. setCollect
	 * resets it when the shop_add or shop_cancel flags are "1".
	 */
	private boolean hasGetCollect = false;
	/**
	 * Opened lazily in the shop-detail success callback and closed right after the insert.
	 * onDestroy closes it if it is still open.
	 */
	private DBAdapter dbAdapter = null;
	private ShopDetail mShopDetail = null;

	// 可签到的商户列表
	private TextView signToastLayout;
	private ListView signListView;
	private ShopSignListAdapter signListAdapter;

	/**
	 * Backing list for signListAdapter. doShopSearch empties it when requesting page 1.
	 */
	private ArrayList<Shop> signShopList;
	private int signPageNum = 1;
	private HttpTask signSearchTask, shopDetailTask;

	// 爱上
	private ListView recommandListView;
	private AsyncListAdapter<?, ?> recommandAdapter;
	private View recommandItem;

	/**
	 * Request code whose returning result starts the nearby-shop search through setSearch.
	 */
	private final int INTENTCODECITYCHANGE = 100;

	private ListView cityMainList;
	private FilterItemAdapter2 cityMainAdapter, citySecAdapter;
	private Dialog dialog;
	private int mRemumber;
	private FilterSortInfo instance;
	/**
	 * Set only by setSearch. Until a nearby search has started, each visit to the sign tab
	 * rebuilds its adapter and checks the location again.
	 */
	private boolean hasGetSign = false;
	/**
	 * Remembers that the empty-result banner was showing, so setShop can restore it when the user
	 * returns to the shops tab.
	 */
	private boolean needShowDefault = false;
	private boolean hasGetRecommand = false;

	/**
	 * Timestamp logged when the main search starts. onSuccess logs the time again so request
	 * duration can be read from the log.
	 */
	private long curt = 0;
	/**
	 * Coordinates for the nearby-shop search. They are kept separate from mapLong and mapDim and
	 * keep the previous fix when the current one is unusable.
	 */
	private String longitude, latitude;

	// 是否是下拉刷新操作，刷新时不显示进度对话框
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters in this method. mNeedSign must be computed before initPopupWindow so the
		// sort popup can preselect it, and viewEmptyInfoView must be found before doSearch hides
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list);
		// The stored area code is sent as AREA_CODE by the main and recommendation queries, and it
		// replaces the stored value only for this activity after a city change.
		areaCode = setting.getString("areacode", "025");

		String city = setting.getString("city", "南京");

		// Strips a trailing 市 so the stored name compares equal to the located one. For example,
		// "X市" and "X" both become "X".
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}

		// If a location fix exists and its city matches the chosen city, the first search is
		// sorted by distance ("3") and restricted with SHOP_SORT.
		BDLocation bdLocation = BaiduLocationService.bdLocation;

		if (bdLocation != null) {
			// A latitude or longitude equal to Double.MIN_VALUE is treated as "no fix", and the
			// coordinates are ignored.
			if (bdLocation.getLatitude() != Double.MIN_VALUE
					&& bdLocation.getLongitude() != Double.MIN_VALUE) {
				if (!TextUtils.isEmpty(bdLocation.getCity())) {
					String bdCity = bdLocation.getCity();

					if (bdCity.endsWith("市")) {
						bdCity = bdCity.substring(0, bdCity.length() - 1);
					}

					if (bdCity.equals(city)) {
						sortOrder = "3";
						mNeedSign = true;
					}
				}
			}
		}

		startLocationService(this);

		recommandItem = findViewById(R.id.recommandItem);

		// The recommendation header and, below, the footer's coupon tab start hidden.
		recommandItem.setVisibility(View.GONE);

		viewEmptyInfoView = findViewById(R.id.layoutEmptyInfo);
		viewEmptyInfoView.setVisibility(View.GONE);
		TextView textEmptyTitle = (TextView) findViewById(R.id.emptyTitle);
		TextView textEmptyInfo = (TextView) findViewById(R.id.emptyInfo);
		textEmptyTitle.setText("没有找到符合条件的商户");
		textEmptyInfo.setText("你可以查看我们为你推荐的商户");

		instance = FilterSortInfo.getInstance(this);

		tvArea = (TextView) findViewById(R.id.tv_city_title);
		tvArea.setText("商户-" + city);
		tvArea.setOnClickListener(this);
		findViewById(R.id.change_city).setOnClickListener(this);

		mFlayout = (PullDownListView) findViewById(R.id.fl_layout);

		// Both shop adapters get this activity as their RetryCallback, so their error rows call
		// onRetry.
		mAdapter = new ShopListAdapter(ShopListActivity.this,
				mFlayout.mListView, R.layout.shop_list_item, this);
		mAdapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setAdapter(mAdapter);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);

		shopTjList = (ListView) findViewById(R.id.shop_tj_list);
		tjAdapter = new ShopListAdapter(ShopListActivity.this, shopTjList,
				R.layout.shop_list_item, this);
		shopTjList.setAdapter(tjAdapter);
		tjAdapter.setEmptyString(R.string.empty_search);
		shopTjList.setOnItemClickListener(this);

		// 底部图片
		homeLbl = (TextView) findViewById(R.id.team_buy_home);
		collectLbl = (TextView) findViewById(R.id.team_buy_order);
		signLbl = (TextView) findViewById(R.id.team_buy_ticket);
		recommandLbl = (TextView) findViewById(R.id.team_buy_Recommend);

		recommandLbl.setVisibility(View.GONE);
		homeLbl.setOnClickListener(this);
		collectLbl.setOnClickListener(this);
		signLbl.setOnClickListener(this);
		recommandLbl.setOnClickListener(this);

		findViewById(R.id.btn_showMenu).setOnClickListener(this);
		findViewById(R.id.search_key).setOnClickListener(this);

		mToTopBtn = (Button) findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);

		// The pull-down list reports scrolling to MyOnScrollListener, which drives the back-to-top
		// button.
		mFlayout.setListener(new MyOnScrollListener());
		mFlayout.mListView.setOnItemClickListener(this);

		initPopupWindow();

		// The first page is requested right away. The collect, sign and coupon views are looked up
		// afterwards because only the tab handlers use them.
		doSearch();

		initOther();
	}

	/**
	 * 底部栏样式切换
	 * 
	 * @param index
	 *            0：商户；1：收藏；2：签到；3：爱上
	 * 
	 */
	private void initFoot(int index) {
		homeLbl.setText(R.string.search_shop);
		collectLbl.setText(R.string.collect);
		signLbl.setText(R.string.check_in);
		recommandLbl.setText(R.string.love);

		// Each case gives the chosen tab the selected colour and its highlighted icon, and the
		// other three get gray with their normal icons. Any other index only resets the label
		// texts.
		switch (index) {
		case 0:
			homeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
			collectLbl.setTextColor(getResources().getColor(R.color.gray));
			signLbl.setTextColor(getResources().getColor(R.color.gray));
			recommandLbl.setTextColor(getResources().getColor(R.color.gray));

			homeLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.foot_shop, 0, 0);
			collectLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_my_fav, 0, 0);
			signLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_sign, 0, 0);
			recommandLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_recommand, 0, 0);
			break;

		case 1:
			homeLbl.setTextColor(getResources().getColor(R.color.gray));
			collectLbl.setTextColor(getResources().getColor(
					R.color.foot_selected));
			signLbl.setTextColor(getResources().getColor(R.color.gray));
			recommandLbl.setTextColor(getResources().getColor(R.color.gray));

			homeLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.foot_shop_bg, 0, 0);
			collectLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.foot_fav_pressed, 0, 0);
			signLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_sign, 0, 0);
			recommandLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_recommand, 0, 0);
			break;

		case 2:
			homeLbl.setTextColor(getResources().getColor(R.color.gray));
			collectLbl.setTextColor(getResources().getColor(R.color.gray));
			signLbl.setTextColor(getResources().getColor(R.color.foot_selected));
			recommandLbl.setTextColor(getResources().getColor(R.color.gray));

			homeLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.foot_shop_bg, 0, 0);
			collectLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_my_fav, 0, 0);
			signLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sign_blue, 0, 0);
			recommandLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_recommand, 0, 0);
			break;

		case 3:
			homeLbl.setTextColor(getResources().getColor(R.color.gray));
			collectLbl.setTextColor(getResources().getColor(R.color.gray));
			signLbl.setTextColor(getResources().getColor(R.color.gray));
			recommandLbl.setTextColor(getResources().getColor(
					R.color.foot_selected));

			homeLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.foot_shop_bg, 0, 0);
			collectLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_my_fav, 0, 0);
			signLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shop_foot_sign, 0, 0);
			recommandLbl.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.love_blue, 0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Also called after a city change, so the region popup reloads data for the new area. The
	 * listeners write filter fields and restart the search.
	 */
	private void initPopupWindow() {
		FilterSortInfo instance = FilterSortInfo.getInstance(this);

		cityFilter = (TowListFilterPopupWindow) findViewById(R.id.shop_listfilter1);
		cityFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);
		cityFilter.setData(instance.getRegionInfoArray(this));
		cityFilter
				.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
					@Override
					public void onItemClick(FilterBean parentBean,
							FilterBean childBean) {

						// A child with an empty id stands for the whole parent region, so only
						// REGION_ID is sent and BLOCK_ID is cleared.
						if (Util.isEmpty(childBean.getId())) {
							regionId = parentBean.getId();
							blockId = null;
						} else {
							regionId = parentBean.getId();
							blockId = childBean.getId();
						}

						reSearch();
					}
				});

		categoryFilter = (TowListFilterPopupWindow) findViewById(R.id.shop_listfilter2);
		categoryFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);
		categoryFilter
				.setData(instance.getFiltersByArray(
						getResources().getStringArray(R.array.filter_top),
						FilterItem.CATESEC, this, "全部分类"));
		categoryFilter
				.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
					@Override
					public void onItemClick(FilterBean parentBean,
							FilterBean childBean) {

						// Only the child's id is kept as the category code. The parent level is
						// not sent.
						cateCode = childBean.getId();

						reSearch();
					}
				});

		sortFilter = (ListFilterPopupWindow) findViewById(R.id.shop_listfilter3);
		sortFilter.setData(instance.getFiltersByArray(
				getResources().getStringArray(R.array.shop_sort_2), null, this,
				null));
		// When onCreate chose distance sorting, item index 2 is marked as selected in the sort
		// popup.
		if (mNeedSign) {
			sortFilter.setSelectItem(2);

		}

		sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);
		sortFilter
				.setonItemClickListener(new ListFilterOnItemClickListener() {
					@Override
					public void onItemClick(FilterBean selectBean) {

						// Picking the already active sort does nothing. Picking "3" turns
						// mNeedSign on; any other choice turns it off before the search restarts.
						if (!TextUtils.equals(sortOrder, selectBean.getId())) {
							mNeedSign = false;
							sortOrder = selectBean.getId();

							if ("3".equals(sortOrder)) {
								mNeedSign = true;
							}

							reSearch();
						}
					}
				});
	}

	@Override
	protected void cancelTask() {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		pageNo = 1;
		((ArrayList<Shop>) (mAdapter.list)).removeAll(mAdapter.list);
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mFlayout.setHasMore(true);
		doSearch();
	}

	@SuppressWarnings("unchecked")
	private void queryRecommendList() {
		if (this.searchTask != null) {
			this.searchTask.cancel(true);
		}

		// Set so that load-more keeps paging through recommendations instead of the original empty
		// search.
		isUseRecommend = true;

		this.searchTask = new HttpTask(TASK_SEARCH_E, this);

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", areaCode);
			json.put("MAP_TYPE", "baidu");
			json.put("PAGE_NO", pageNo);
			if ("2".equals(sortOrder)) {
				json.put("COMMENT", "1");
			} else if ("1".equals(sortOrder)) {
				json.put("SCORE_ORDER", "1");
			} else if ("3".equals(sortOrder)) {
				json.put("DISTANCE", "3");

				BDLocation bdLocation = BaiduLocationService.bdLocation;

				if (bdLocation != null) {
					if (bdLocation.getLatitude() != Double.MIN_VALUE
							&& bdLocation.getLongitude() != Double.MIN_VALUE) {
						mapLong = String.valueOf(bdLocation.getLongitude());
						mapDim = String.valueOf(bdLocation.getLatitude());
					}
				}

				// If no fix was ever recorded these values are null. Android's JSONObject.put
				// drops a key whose value is null, so the request then goes without coordinates.
				json.put("MAP_LONG", mapLong);
				json.put("MAP_DIM", mapDim);
			}
			if (this.mNeedSign)
				json.put("SHOP_SORT", "1");

			// The verify string and session id travel as extra HttpTask arguments, not inside the
			// JSON body.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			/***** 友盟统计-商户列表加载开始 ***/
			TrackUtil.onEventStart(this, "event_shoplist_duration", "flag",
					"", "", "", "", "", "");

			/***** 友盟统计-商户列表加载流量开始 ***/
			List<String> list = new ArrayList<String>();
			list.add("BYTE_UP");
			list.add("BYTE_DOWN");
			TrackUtil.onStatusEventStart(this, "event_shoplist_flow", "", list);

			this.searchTask.execute("http://api.shop.example:8080/client/newsearchshop",
					json.toString(), kw, sid);
		} catch (Exception e) {
			tjAdapter.networkError = false;
			tjAdapter.notifyDataSetChanged();
			LogUtil.e(LOG_TAG, "queryRecommendList", e);
			showToast("系统忙，请稍后点击按钮请再次刷新查看。");
		}
	}

	@SuppressWarnings("unchecked")
	private void doSearch() {
		// A new search forgets the empty-result banner until the recommendation fallback shows it
		// again.
		needShowDefault = false;
		viewEmptyInfoView.setVisibility(View.GONE);

		if (this.searchTask != null) {
			this.searchTask.cancel(true);
		}

		// Cleared so that onLoadMore pages through this query again.
		isUseRecommend = false;

		this.searchTask = new HttpTask(TASK_SEARCH, this);

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", areaCode);
			json.put("MAP_TYPE", "baidu");
			if (keyword != null && !"".equals(keyword))
				json.put("SEARCH", keyword);
			json.put("PAGE_NO", String.valueOf(pageNo));
			if (grade != null && grade.length() > 0)
				json.put("GRADE", grade);
			// Sort "2" asks for comment order. Sort "3" asks for distance and attaches the
			// freshest coordinates available.
			if ("2".equals(sortOrder)) {
				json.put("COMMENT", "1");
			} else if ("3".equals(sortOrder)) {
				json.put("DISTANCE", "3");

				BDLocation bdLocation = BaiduLocationService.bdLocation;

				if (bdLocation != null) {
					if (bdLocation.getLatitude() != Double.MIN_VALUE
							&& bdLocation.getLongitude() != Double.MIN_VALUE) {
						mapLong = String.valueOf(bdLocation.getLongitude());
						mapDim = String.valueOf(bdLocation.getLatitude());
					}
				}

				json.put("MAP_LONG", mapLong);
				json.put("MAP_DIM", mapDim);
			}
			if (cateCode != null && cateCode.length() > 0)
				json.put("SORT_ID", cateCode);

			if (regionId != null && regionId.length() > 0)
				json.put("REGION_ID", regionId);

			if (blockId != null && blockId.length() > 0)
				json.put("BLOCK_ID", blockId);
			if (this.mNeedSign)
				json.put("SHOP_SORT", "1");

			// When a distance is set it overwrites the DISTANCE put for sort "3", because put
			// replaces the value. Coordinates are refreshed and sent here only when mapLong
			// already holds a value.
			if (!TextUtils.isEmpty(distance)) {
				json.put("DISTANCE", TextUtils.isEmpty(distance) ? "3"
						: distance);

				if (!TextUtils.isEmpty(mapLong)) {
					BDLocation bdLocation = BaiduLocationService.bdLocation;

					if (bdLocation != null) {
						if (bdLocation.getLatitude() != Double.MIN_VALUE
								&& bdLocation.getLongitude() != Double.MIN_VALUE) {
							mapLong = String
									.valueOf(bdLocation.getLongitude());
							mapDim = String.valueOf(bdLocation.getLatitude());
						}
					}

					json.put("MAP_LONG", mapLong);
					json.put("MAP_DIM", mapDim);
				}
			}

			if (discount != null && discount.length() > 0)
				json.put("DISCOUNT", discount);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			/***** 友盟统计-商户列表加载开始 ***/
			TrackUtil.onEventStart(this, "event_shoplist_duration", "flag",
					"", "", "", "", "", "");

			/***** 友盟统计-商户列表加载流量开始 ***/
			List<String> list = new ArrayList<String>();
			list.add("BYTE_UP");
			list.add("BYTE_DOWN");
			TrackUtil.onStatusEventStart(this, "event_shoplist_flow", "",
					list);

			this.searchTask.execute("http://api.shop.example:8080/client/newsearchshop",
					json.toString(), kw, sid);

			// Kept for the timing log written when the answer arrives.
			curt = System.currentTimeMillis();
			LogUtil.i(LOG_TAG, "cur time: " + curt);

			// The blocking progress dialog appears only for a first page that did not come from
			// pull-to-refresh. Load-more and refresh rely on the list's own indicators.
			if (pageNo == 1 && !isRefresh)
				showInfoProgressDialog();

		} catch (Exception e) {
			mAdapter.networkError = false;
			mAdapter.notifyDataSetChanged();
			LogUtil.e(LOG_TAG, "doSearch", e);
			showToast("系统忙，请稍后点击按钮请再次刷新查看。");
		}
	}

	/**
	 * Resets paging and the state flags of whichever list is showing, then starts over at page 1.
	 * The flags are reset before isTjYc is cleared, so the recommendation adapter is the one reset
	 * when it was visible.
	 */
	private void reSearch() {
		pageNo = 1;

		if (isTjYc) {
			tjAdapter.empty = false;
			tjAdapter.networkError = false;
			tjAdapter.noMore = false;
			tjAdapter.notifyDataSetInvalidated();
		} else {
			this.mAdapter.empty = false;
			this.mAdapter.networkError = false;
			this.mAdapter.noMore = false;
			this.mFlayout.setHasMore(true);
			this.mAdapter.notifyDataSetInvalidated();
		}

		totalResult = 0;
		isTjYc = false;

		// Clearing isTjYc first makes setShopListView bring the pull-down list back and hide the
		// recommendations.
		setShopListView();

		doSearch();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (200 == resultCode || resultCode == 202) {
			Bundle extras = data.getExtras();
			String city = extras.getString("cityname");

			areaCode = extras.getString("citycode");
			extras.getString("parentcode");

			if (city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
			}

			tvArea.setText("商户-" + city);
			regionId = null;
			blockId = null;

			initPopupWindow();

			reSearch();

		}

		// Returning from the city-change request starts the nearby-shop search, whatever the
		// result code.
		if (requestCode == INTENTCODECITYCHANGE) {
			setSearch();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// The tapped view's left and top positions are used to place the origin of the footer tab
		// ripple animation.
		int x = v.getLeft();
		int y = v.getTop();

		switch (v.getId()) {

		case R.id.top_blue:
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mFlayout.mListView.setSelection(0);

		// Clicks this switch does not handle are passed to the base activity.
		default:
			super.onClick(v);
			break;

		// These overlays disappear when tapped.
		case R.id.back_trans:
		case R.id.foot_trans:
			v.setVisibility(View.GONE);
			break;

		case R.id.tv_city_title:
		case R.id.change_city:
			break;

		// Opens the search screen in shop mode. CLEAR_TOP reuses an existing instance that is
		// already on the stack.
		case R.id.search_key:
			Intent intent = new Intent(this, SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SEARCH_TYPE", "SHOP");
			intent.putExtra("page", "2");
			startActivity(intent);
			break;

		case R.id.btn_showMenu:
			UMengUtil.onEvent(this, "shopListHome");
			finish();
			break;

		case R.id.btn_empty:
			setShop();
			break;

		// Each footer tab plays a 300 ms ripple centred on the tapped view. The tab switch runs
		// only when the animation ends, so a repeated tap during the animation does not switch
		// twice.
		case R.id.team_buy_home:
			MaterialButton btnButtonHome = (MaterialButton) v;
			btnButtonHome.setAutoDo(false);
			btnButtonHome.setPaintXY(v.getWidth() / 2 + x, v.getHeight() / 2
					+ y);
			btnButtonHome.startMoveRoundAnimatorNew(300);
			btnButtonHome.set.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					setShop();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			btnButtonHome.set.start();
			break;
		case R.id.team_buy_order:

			MaterialButton btnButtonOrder = (MaterialButton) v;
			btnButtonOrder.setAutoDo(false);
			// For the favourites and sign tabs the paint point is moved left of the view's own
			// left edge by half or one and a half of its width.
			btnButtonOrder.setPaintXY(x - v.getWidth() / 2, v.getHeight() / 2
					+ y);
			btnButtonOrder.startMoveRoundAnimatorNew(300);
			btnButtonOrder.set.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Favourites need a logged-in user. Otherwise the login flow starts instead of
					// the tab switch.
					if (isLogon()) {
						setCollect();
					} else {
						doLogin();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			btnButtonOrder.set.start();

			break;
		case R.id.team_buy_ticket:
			MaterialButton btnButtonSign = (MaterialButton) v;
			btnButtonSign.setAutoDo(false);
			btnButtonSign.setPaintXY(x - v.getWidth() * 3 / 2, v.getHeight()
					/ 2 + y);
			btnButtonSign.startMoveRoundAnimatorNew(300);
			btnButtonSign.set.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					setSign();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			btnButtonSign.set.start();
			break;

		case R.id.team_buy_Recommend:
			setRecommand();
			break;
		// Viewing the user's check-ins also requires login.
		case R.id.shop_sign_list_btn_signed:
			if (isLogon()) {
				intent = new Intent(this, UserCheckinActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				doLogin();
			}
			break;

		}
	}

	@Override
	public void onException(int id) {
		if (isFinishing()) {
			return;
		}

		hideInfoProgressDialog();

		switch (id) {
		case TASK_SEARCH:
			this.mAdapter.networkError = true;
			this.mAdapter.notifyDataSetChanged();
			mFlayout.onRefreshComplete();
			break;
		case TASK_SEARCH_E:// 推荐结果
			this.tjAdapter.networkError = true;
			this.tjAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (isFinishing()) {
			return;
		}

		mFlayout.onRefreshComplete();

		switch (id) {
		case TASK_SEARCH:
			/***** 友盟统计-商户列表加载结束 ***/
			TrackUtil.onEventEnd(this, "event_shoplist_duration", "flag");

			/***** 友盟统计-商户列表加载流量结束 ***/
			TrackUtil.onStatusEventEnd(this, "event_shoplist_flow", "");

			LogUtil.i(LOG_TAG, "cur time: " + System.currentTimeMillis());
			try {
				// optInt returns 0 when TOTAL_ROW is missing, which makes paresJSON treat the
				// first non-empty page as the last.
				this.totalResult = jsonObject.optInt("TOTAL_ROW");
				JSONArray array = jsonObject.getJSONArray("DATA");
				if (pageNo == 1) {
					((ArrayList<Shop>) (mAdapter.list)).clear();
					((ArrayList<Shop>) (mAdapter.list))
							.removeAll(mAdapter.list);
				}
				int len = array.length();
				// An empty first page switches to the recommendation query, and the progress
				// dialog stays up until that answers. An empty later page marks the end of the
				// list.
				if (len == 0) {
					if (pageNo == 1) {
						queryRecommendList();

					} else {
						showToast(R.string.request_to_end);
						this.mAdapter.noMore = true;
						this.mAdapter.notifyDataSetChanged();
						this.mFlayout.setHasMore(false);
						hideInfoProgressDialog();
					}

				} else {
					hideInfoProgressDialog();
					paresJSON(array);
				}
				break;

			} catch (JSONException e) {
				hideInfoProgressDialog();
				if (pageNo == 1) {
					this.mAdapter.empty = true;
				}
				this.mAdapter.noMore = true;
				this.mAdapter.notifyDataSetChanged();
				this.mFlayout.setHasMore(false);
				this.mFlayout.onRefreshComplete();
				LogUtil.e(LOG_TAG, "onSuccess:TASK_SEARCH", e);
			}

			break;
		// The recommendation list is swapped in before its data is parsed, so it shows even when
		// the recommendations are empty.
		case TASK_SEARCH_E:// 没数据时的推荐结果
			/***** 友盟统计-商户列表加载结束 ***/
			TrackUtil.onEventEnd(this, "event_shoplist_duration", "flag");

			/***** 友盟统计-商户列表加载流量结束 ***/
			TrackUtil.onStatusEventEnd(this, "event_shoplist_flow", "");

			hideInfoProgressDialog();

			isTjYc = true;
			setShopListView();

			try {
				this.totalResult = jsonObject.optInt("TOTAL_ROW");
				JSONArray array = jsonObject.getJSONArray("DATA");
				if (pageNo == 1) {
					tjAdapter.list.clear();
					tjAdapter.list.removeAll(tjAdapter.list);
				}
				int len = array.length();
				// No recommendations either, so the banner stays hidden and the list shows its
				// empty state.
				if (len == 0) {
					viewEmptyInfoView.setVisibility(View.GONE);
					if (tjAdapter.list.size() == 0) {
						tjAdapter.empty = true;
					}
					tjAdapter.noMore = true;
					tjAdapter.notifyDataSetChanged();
				} else {
					// On the first page the banner is shown, and a touch listener is attached so
					// the first drag on the list hides the banner again.
					if (pageNo == 1) {
						needShowDefault = true;
						viewEmptyInfoView.setVisibility(View.VISIBLE);
						shopTjList.setOnTouchListener(this);
					}

					ArrayList<Shop> list = (ArrayList<Shop>) tjAdapter.list;
					for (int i = 0; i < len; i++) {
						JSONObject json = array.getJSONObject(i);

						// Coordinates are filled in lazily, so each shop's distance can be
						// computed from the current fix as soon as one exists.
						if (TextUtils.isEmpty(mapLong)) {
							BDLocation bdLocation = BaiduLocationService.bdLocation;

							if (bdLocation != null) {
								if (bdLocation.getLatitude() != Double.MIN_VALUE
										&& bdLocation.getLongitude() != Double.MIN_VALUE) {
									mapLong = String.valueOf(bdLocation
											.getLongitude());
									mapDim = String.valueOf(bdLocation
											.getLatitude());
								}
							}
						}

						Shop shop = ModelUtil.readShop(json, mapLong, mapDim);
						if (shop != null) {
							list.add(shop);
						}
					}

					if (list.size() >= this.totalResult) {
						this.tjAdapter.noMore = true;
					} else {
						this.tjAdapter.noMore = true;
					}

					this.tjAdapter.notifyDataSetChanged();
				}
				break;
			} catch (JSONException e) {
				tjAdapter.noMore = true;
				tjAdapter.notifyDataSetChanged();
				LogUtil.e(LOG_TAG, "onSuccess:TASK_SEARCH_E", e);
			}

			break;
		}
	}

	/**
	 * Appends the shops in one page to the main adapter and decides from TOTAL_ROW whether more
	 * pages exist. Entries that ModelUtil cannot read (null) are skipped.
	 */
	private void paresJSON(JSONArray array) {

		try {
			@SuppressWarnings("unchecked")
			ArrayList<Shop> list = (ArrayList<Shop>) mAdapter.list;
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);

				if (TextUtils.isEmpty(mapLong)) {
					BDLocation bdLocation = BaiduLocationService.bdLocation;

					if (bdLocation != null) {
						if (bdLocation.getLatitude() != Double.MIN_VALUE
								&& bdLocation.getLongitude() != Double.MIN_VALUE) {
							mapLong = String.valueOf(bdLocation.getLongitude());
							mapDim = String.valueOf(bdLocation.getLatitude());
						}
					}
				}

				LogUtil.v(LOG_TAG, "mapLong: " + mapLong + " mapDim: " + mapDim);

				Shop shop = ModelUtil.readShop(json, mapLong, mapDim);
				if (shop != null) {
					list.add(shop);
				}
			}

			// For example, with TOTAL_ROW 25 and 10 shops per page, pages 1 and 2 leave 10 and 20
			// rows, so loading stays on. Page 3 brings the list to 25 and turns it off.
			if (list.size() >= this.totalResult) {
				this.mAdapter.noMore = true;
				this.mFlayout.setHasMore(false);
			} else {
				this.mAdapter.noMore = false;
				this.mFlayout.setHasMore(true);
			}

			this.mAdapter.notifyDataSetChanged();

			if (pageNo == 1) {
				if (this.mFlayout.mListView.getCount() > 1) {
					this.mFlayout.onRefreshComplete();
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "paresJSON", e);
			showToast(R.string.request_error_msg);
			this.mAdapter.networkError = true;
			this.mAdapter.notifyDataSetChanged();
			mFlayout.onRefreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		// If this screen's area code no longer matches the stored one, the shared filter selection
		// indexes are cleared so the next screen does not reuse them.
		if (!areaCode.equals(setting.getString("areacode", "025"))) {
			FilterSortInfo.getInstance(this).cleanIndex();
		}

		if (null != dbAdapter) {
			this.dbAdapter.close();
			this.dbAdapter = null;
		}

		mShopDetail = null;

		super.onDestroy();
	}

	@Override
	public void onRetry() {
		if (isTjYc) {
			tjAdapter.networkError = false;
			tjAdapter.notifyDataSetChanged();
		} else {
			this.mAdapter.networkError = false;
			this.mAdapter.notifyDataSetChanged();

		}

		doSearch();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Marks the shops tab as selected each time the screen comes back.
		initFoot(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			if (parent.equals(mFlayout.mListView)) {
				UMengUtil.onEvent(this, "shopListItem");

				Shop shop = (mAdapter.list).get(position);
				Intent intent = new Intent(this, ShopDetailActivity.class);
				intent.putExtra("shopid", shop.id);
				intent.putExtra("shopname", shop.name);
				intent.putExtra("SHOP", shop);
				startActivity(intent);
			} else if (parent.equals(shopTjList)) {
				UMengUtil.onEvent(this, "shopListItem");

				Shop shop = (tjAdapter.list).get(position);
				Intent intent = new Intent(this, ShopDetailActivity.class);
				intent.putExtra("shopid", shop.id);
				intent.putExtra("shopname", shop.name);
				intent.putExtra("SHOP", shop);
				startActivity(intent);
			} else if (parent.equals(cityMainList)) {
				instance.regionPos = position;
				selectOne(cityMainAdapter.items, position);

				String[] tradeArray = instance.getTradeArray(position, areaCode);

				// The previously chosen sub-region is highlighted only when a trade code is set
				// and the same main row is tapped again; otherwise -1 selects nothing.
				int cityselect = (this.tradeCode != null && position == this.mRemumber) ? instance.slaveRegPos
						: -1;

				instance.fillItem(
						instance.citySecItem,
						false,
						cityselect,
						tradeArray,
						new int[] { R.color.filter_sec_bg, R.color.filter_sec_text,
								R.color.filter_sec_bg_selected,
								R.color.filter_sec_text_selected });
				citySecAdapter.items = instance.citySecItem;
				this.citySecAdapter.notifyDataSetChanged();

				this.cityMainAdapter.notifyDataSetInvalidated();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onItemClick", e);
		}
	}

	/**
	 * Clears every item's selection and then marks only the item at position, so exactly one item
	 * is selected. A position outside the list throws IndexOutOfBoundsException after the
	 * clearing.
	 */
	private void selectOne(List<FilterItem> list, int position) {
		Iterator<FilterItem> iterator = list.iterator();
		while (iterator.hasNext()) {
			iterator.next().isSelected = false;
		}

		list.get(position).isSelected = true;
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		reSearch();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageNo++;

		if (isUseRecommend) {
			queryRecommendList();
		} else {
			doSearch();
		}
	}

	private void initOther() {
		this.collectEmpty = (LinearLayout) findViewById(R.id.ll_empty);

		this.collectListView = (ListView) findViewById(R.id.lv_shop_lastview_list);

		signToastLayout = (TextView) findViewById(R.id.shop_sign_list_lbl);
		signListView = (ListView) findViewById(R.id.shop_sign_list_listview);

		recommandListView = (ListView) findViewById(R.id.recommand_list);
	}

	/**
	 * Shows the shop search views again and hides every view of the other tabs. The banner comes
	 * back only if needShowDefault was set.
	 */
	private void setShop() {

		try {
			LogUtil.e(LOG_TAG, "切换到商户");

			initFoot(0);

			String city = setting.getString("city", "南京");

			if (city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
			}

			tvArea.setText("商户-" + city);
			tvArea.setOnClickListener(this);
			findViewById(R.id.shop_head_line).setVisibility(View.VISIBLE);
			findViewById(R.id.search_key).setVisibility(View.VISIBLE);
			findViewById(R.id.shopLayout).setVisibility(View.VISIBLE);
			if (needShowDefault) {
				viewEmptyInfoView.setVisibility(View.VISIBLE);
			} else {
				viewEmptyInfoView.setVisibility(View.GONE);
			}

			collectEmpty.setVisibility(View.GONE);
			collectListView.setVisibility(View.GONE);

			signToastLayout.setVisibility(View.GONE);
			signListView.setVisibility(View.GONE);
			findViewById(R.id.shop_sign_list_btn_signed).setVisibility(
					View.GONE);
			recommandListView.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "setShop", e);
		}

	}

	/**
	 * Shows the favourites tab. The adapter and the first-page request are created only once
	 * unless the stored shop_add or shop_cancel flag is "1". Those flags are then written back as
	 * "0" through PreferenceUtil.
	 */
	private void setCollect() {
		try {
			LogUtil.e(LOG_TAG, " 获取收藏商户");

			initFoot(1);

			tvArea.setText(R.string.my_collect);
			tvArea.setOnClickListener(null);
			findViewById(R.id.shop_head_line).setVisibility(View.GONE);
			findViewById(R.id.change_city).setVisibility(View.GONE);
			findViewById(R.id.search_key).setVisibility(View.GONE);
			findViewById(R.id.shopLayout).setVisibility(View.GONE);
			viewEmptyInfoView.setVisibility(View.GONE);

			// The empty view is shown only if an earlier load already found no favourites.
			// Otherwise the list is shown, even before its data arrives.
			if (null != collectAdapter && collectAdapter.empty) {
				collectEmpty.setVisibility(View.VISIBLE);
				collectListView.setVisibility(View.GONE);
			} else {
				collectEmpty.setVisibility(View.GONE);
				collectListView.setVisibility(View.VISIBLE);
			}

			signToastLayout.setVisibility(View.GONE);
			signListView.setVisibility(View.GONE);
			findViewById(R.id.shop_sign_list_btn_signed).setVisibility(
					View.GONE);
			recommandListView.setVisibility(View.GONE);

			String shopAddString = setting.getString("shop_add", "0");
			String shopCancelString = setting.getString("shop_cancel", "0");

			if ("1".equals(shopAddString) || "1".equals(shopCancelString)) {
				hasGetCollect = false;
			}

			PreferenceUtil.saveValue(this, "store_alliance", "shop_add", "0");
			PreferenceUtil.saveValue(this, "store_alliance", "shop_cancel", "0");

			if (!hasGetCollect) {
				hasGetCollect = true;
				// 收藏结果页
				collectAdapter = new ShopListAdapter(this, collectListView,
						R.layout.shop_list_item, new RetryCallback() {
							@Override
							public void onRetry() {
								doCollectSearch();
							}
						});

				collectAdapter.setEmptyString(R.string.empty_collect);

				collectListView.setAdapter(collectAdapter);
				// The paging scroll listener is attached only after a page with rows arrives.
				// Before that, scrolling cannot trigger another request.
				collectListView.setOnScrollListener(null);
				collectListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									Object obj = parent
											.getItemAtPosition(position);
									Shop shop = (Shop) obj;

									Intent intent = new Intent(
											ShopListActivity.this,
											ShopDetailActivity.class);
									intent.putExtra("shopid", shop.id);
									intent.putExtra("shopname", shop.name);
									intent.putExtra("SHOP", shop);
									// Opened for a result, so onActivityResult runs when the
									// detail screen closes.
									startActivityForResult(intent, 10111);

								} catch (Exception e) {
									LogUtil.w(LOG_TAG, "onItemClick", e);
								}

							}
						});

				collectPageNum = 1;
				doCollectSearch();

			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "setCollect", e);
		}
	}

	/**
	 * Requests the favourites page in collectPageNum and appends it to collectAdapter. Page 1
	 * replaces the list and shows the progress dialog. An empty page marks the end, and also the
	 * empty state when no favourites were loaded before.
	 */
	private void doCollectSearch() {
		try {
			HttpTask task = new HttpTask(TASK_COLLECT_LIST,
					new HttpTaskListener() {

						@Override
						public void onSuccess(int id, JSONObject jsonObject) {
							if (isFinishing()) {
								return;
							}

							hideInfoProgressDialog();

							try {
								JSONArray array = jsonObject.getJSONArray("DATA");

								if (collectPageNum == 1) {
									collectAdapter.list
											.removeAll(collectAdapter.list);
								}

								int len = array.length();
								if (len == 0) {
									if (collectAdapter.list.size() == 0) {
										collectAdapter.empty = true;
										showEmpty();
									}
									collectAdapter.noMore = true;
									collectAdapter.notifyDataSetChanged();

								} else {
									@SuppressWarnings("unchecked")
									ArrayList<Shop> list = (ArrayList<Shop>) collectAdapter.list;

									for (int i = 0; i < len; i++) {
										JSONObject json = array
												.getJSONObject(i);

										Shop shop = new Shop();
										// getString throws on the first missing field. That stops
										// the rest of the page, and the catch then marks the list
										// as ended.
										shop.id = json.getString("SHOP_ID");
										shop.name = json
												.getString("SHOP_NAME");
										shop.sort = json.getString("SORT");
										shop.grade = json.getString("GRADE");
										shop.address = json
												.getString("SHOP_ADDRESS");

										if (json.has("SHOP_HEAD_NAME")) {
											shop.title = json
													.getString("SHOP_HEAD_NAME");
										}

										// An image value that does not start with "http" is
										// treated as a file name and joined to the fixed upload
										// base.
										if (json.optString("SHOP_WEBIMG")
												.startsWith("http")) {
											shop.photo = json
													.optString("SHOP_WEBIMG");
										} else {
											shop.photo = "http://img.shop.example/shlm/upload/"
													+ json.optString("SHOP_WEBIMG");
										}

										shop.grade = json.getString("GRADE");
										shop.showCount = json
												.getString("SHOP_SHOWCOUNT");
										shop.trade = json.getString("BLOCK");

										if (shop != null) {
											list.add(shop);
										}
									}

									// Pages hold up to 10 shops, so a shorter page is the last.
									// For example, 23 favourites arrive as 10, 10 and 3, and the
									// page of 3 sets noMore.
									if (len < 10) {
										collectAdapter.noMore = true;
									}

									collectAdapter.notifyDataSetChanged();

									// The scroll listener is re-attached after each page, since
									// onScroll removes it before every request.
									collectListView
											.setOnScrollListener(ShopListActivity.this);
								}

							} catch (JSONException e) {
								collectAdapter.noMore = true;
								collectAdapter.notifyDataSetChanged();

								LogUtil.w(LOG_TAG, "onSuccess", e);

							}
						}

						@Override
						public void onException(int id) {
							if (isFinishing()) {
								return;
							}

							hideInfoProgressDialog();
							collectAdapter.networkError = true;
							collectAdapter.notifyDataSetChanged();
						}
					});

			JSONObject obj = new JSONObject();
			obj.put("VERSION", Util.getVersionName(this));
			obj.put("PAGE_NO", collectPageNum);

			// An empty user id is sent when no mall user id is known.
			obj.put("USER_ID", AccountInfo.mallUserId != null ? AccountInfo.mallUserId
					: "");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			obj.put("CHECK_KW", kw == null ? "" : kw);
			obj.put("CHECK_SID", sid == null ? "" : sid);

			task.execute("http://api.shop.example:8080/client/ucLlistFav", obj.toString(), kw, sid);
			if (collectPageNum == 1)
				showInfoProgressDialog();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "doCollectSearch", e);
		}

	}

	/**
	 * Builds the empty-favourites view only once. Later calls just reset its title, so views are
	 * not stacked inside collectEmpty.
	 */
	private void showEmpty() {
		collectListView.setVisibility(View.GONE);
		collectEmpty.setVisibility(View.VISIBLE);

		int title = R.string.empty_collect_shop;

		if (collectEmpty.getChildCount() == 0) {
			View view = Util.showEmptySim(ShopListActivity.this,
					ShopListActivity.this, title, 0, R.string.empty_collect_btn);
			collectEmpty.addView(view);
		} else {
			TextView tv = (TextView) collectEmpty.findViewById(R.id.empty_title);
			tv.setText(title);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Pages the favourites list. When the last row is visible, for example first 0 plus 8 visible
	 * equals a total of 8, the listener is removed and the next page is requested. Removing it
	 * first means one request per arrival at the bottom.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (collectAdapter.noMore) {
			collectListView.setOnScrollListener(null);
		} else {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				collectListView.setOnScrollListener(null);
				collectPageNum++;
				doCollectSearch();
			}
		}
	}

	// 可签到的商户
	private void setSign() {
		try {
			LogUtil.e(LOG_TAG, "可签到的商户列表");

			initFoot(2);

			tvArea.setText(R.string.shop_sign_list_title);
			tvArea.setOnClickListener(null);
			findViewById(R.id.shop_head_line).setVisibility(View.GONE);
			findViewById(R.id.change_city).setVisibility(View.GONE);
			findViewById(R.id.search_key).setVisibility(View.GONE);
			findViewById(R.id.shopLayout).setVisibility(View.GONE);
			viewEmptyInfoView.setVisibility(View.GONE);

			collectEmpty.setVisibility(View.GONE);
			collectListView.setVisibility(View.GONE);

			signToastLayout.setVisibility(View.VISIBLE);
			signListView.setVisibility(View.VISIBLE);
			findViewById(R.id.shop_sign_list_btn_signed).setVisibility(
					View.VISIBLE);

			recommandListView.setVisibility(View.GONE);

			if (!hasGetSign) {
				signShopList = new ArrayList<Shop>();
				signListAdapter = new ShopSignListAdapter(
						ShopListActivity.this, signListView,
						R.layout.shop_sign_list_item, new RetryCallback() {
							@Override
							public void onRetry() {
								signListAdapter.networkError = false;
								doShopSearch();
							}
						});

				signListAdapter.setEmptyString(R.string.empty_search);
				signListAdapter.list = signShopList;

				signListView.setAdapter(signListAdapter);

				signListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Checking in requires login and a bound terminal id, or else the
								// bind-phone dialog appears. The row's show count is kept for the
								// detail screen opened after requestShopDetail.
								if (isLogon()) {
									if (AccountInfo.terminalId != null
											&& AccountInfo.terminalId.length() != 0) {
										Shop shop = signListAdapter.list
												.get(position);

										showCount = shop.showCount;
										requestShopDetail(shop.id);
									} else {
										showDialog(DIALOG_BIND_PHONE);
									}
								} else {
									doLogin();
								}
							}
						});

				startLocationService(this);
				getLocation();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setSign", e);
		}
	}

	/**
	 * Starts the nearby search only when the located city equals the chosen city after stripping a
	 * trailing 市. A different city opens a dialog offering to go to the main screen. When there is
	 * no city name yet, a toast appears and location is restarted.
	 */
	private void getLocation() {
		BDLocation bdLocation = BaiduLocationService.bdLocation;

		if (bdLocation != null
				&& !TextUtils.isEmpty(bdLocation.getCity())) {
			String saveCity = setting.getString("city", "南京");

			String nowCity = bdLocation.getCity();

			// Names shorter than two characters are treated as not yet located.
			if (nowCity.length() >= 2 && saveCity.length() >= 2) {
				if (nowCity.endsWith("市")) {
					nowCity = nowCity.substring(0, nowCity.length() - 1);
				}

				if (saveCity.endsWith("市")) {
					saveCity = saveCity.substring(0, saveCity.length() - 1);
				}

				if (nowCity.equals(saveCity)) {
					setSearch();
				} else {
					String appCity = setting.getString("city", "南京");
					String tempCity = bdLocation.getCity();

					new AlertDialog.Builder(ShopListActivity.this)
							.setNegativeButton(R.string.cancel, null)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// CLEAR_TOP returns to an existing main screen, and
											// this activity finishes so the user can switch city
											// there.
											Intent intent = new Intent(
													ShopListActivity.this,
													MainActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											finish();
										}
									})
							.setMessage(
									"您当前选择的城市是" + appCity + "，请到首页切换城市至"
											+ tempCity)
							.setTitle(R.string.dlg_change_city_title).show();
				}
			} else {
				showToast("正在定位当前城市中，请稍候点击，并确保网络畅通！");

				startLocationService(this);
			}
		} else {
			showToast("正在定位当前城市中，请稍候点击，并确保网络畅通！");

			startLocationService(this);
		}
	}

	private void setSearch() {
		this.hasGetSign = true;
		signPageNum = 1;

		doShopSearch();
	}

	/**
	 * Requests the nearby shops in page signPageNum as TASK_GETSHOPLIST and always sorts by
	 * distance with SHOP_SORT "1". The scroll listener is detached while loading and re-attached
	 * after a page with rows, so each arrival at the bottom fetches one page.
	 */
	private void doShopSearch() {
		signListView.setOnScrollListener(null);

		if (signSearchTask != null) {
			signSearchTask.cancel(true);
		}

		signSearchTask = new HttpTask(TASK_GETSHOPLIST, new HttpTaskListener() {

			@Override
			public void onSuccess(int id, JSONObject jsonObject) {
				if (isFinishing()) {
					return;
				}

				hideInfoProgressDialog();

				try {
					JSONArray array = jsonObject.getJSONArray("DATA");

					int len = array.length();

					// An empty page ends the list. Returning here skips the notify and the
					// re-attach, so no further pages are requested. A toast appears only when the
					// first page is empty.
					if (len == 0) {
						if (signPageNum == 1) {
							Toast.makeText(ShopListActivity.this, "此范围内没有折扣商户！",
									Toast.LENGTH_LONG).show();
						}
						signListAdapter.noMore = true;
						signListView.setOnScrollListener(null);

						return;
					} else {
						// Fewer than 10 shops means this is the last page, but the rows are still
						// added below.
						if (len < 10) {
							signListAdapter.noMore = true;

							signListView.setOnScrollListener(null);
						}

						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);

							final Shop shop = ModelUtil.readShop(json);

							if (shop != null) {
								signShopList.add(shop);
							}
						}

					}

				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onSuccess", e);
				}

				signListAdapter.list = signShopList;
				signListAdapter.notifyDataSetChanged();

				signListView
						.setOnScrollListener(new AbsListView.OnScrollListener() {

							public void onScrollStateChanged(AbsListView view,
									int scrollState) {
							}

							public void onScroll(AbsListView view,
									int firstVisibleItem, int visibleItemCount,
									int totalItemCount) {
								if (signListAdapter.noMore) {
									signListView.setOnScrollListener(null);
								} else {
									if (firstVisibleItem + visibleItemCount == totalItemCount) {
										signListView.setOnScrollListener(null);
										signPageNum++;

										doShopSearch();
									}
								}
							}
						});
			}

			@Override
			public void onException(int id) {
				if (isFinishing()) {
					return;
				}

				hideInfoProgressDialog();

				signListAdapter.networkError = true;
				signListAdapter.notifyDataSetChanged();
			}
		});

		JSONObject json = new JSONObject();

		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("MAP_TYPE", "baidu");
			json.put("PAGE_NO", signPageNum);
			json.put("DISTANCE", "3");

			// A usable fix overwrites longitude and latitude. Otherwise the previous values, or
			// null (which drops the key), are sent.
			BDLocation bdLocation = BaiduLocationService.bdLocation;

			if (bdLocation != null) {
				if (bdLocation.getLatitude() != Double.MIN_VALUE
						&& bdLocation.getLongitude() != Double.MIN_VALUE) {
					longitude = String.valueOf(bdLocation.getLongitude());
					latitude = String.valueOf(bdLocation.getLatitude());
				}
			}

			json.put("MAP_DIM", latitude);
			json.put("MAP_LONG", longitude);

			String kw = Util.getVerifyString();

			json.put("SHOP_SORT", "1");

			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			// Page 1 empties the list at once and shows the dialog, so stale nearby shops are not
			// visible while waiting.
			if (signPageNum == 1) {
				signShopList.clear();
				signListAdapter.list.clear();
				signListAdapter.notifyDataSetChanged();

				showInfoProgressDialog();
			}

			/***** 友盟统计-商户列表加载开始 ***/
			TrackUtil.onEventStart(this, "event_shoplist_duration", "flag",
					"", "", "", "", "", "");

			signSearchTask.execute("http://api.shop.example:8080/client/newsearchshop",
					json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "doShopSearch", e);
		}
	}

	/**
	 * Fetches one shop's detail for check-in, cancelling any detail request still pending. On
	 * success the detail is parsed, a summary Shop is inserted through DBAdapter, and the check-in
	 * comment screen opens with the detail and the saved show count.
	 */
	private void requestShopDetail(String shopId) {
		if (shopDetailTask != null) {
			shopDetailTask.cancel(true);
		}

		shopDetailTask = new HttpTask(TASK_SHOP_DETAIL, new HttpTaskListener() {

			@Override
			public void onSuccess(int id, JSONObject jsonObject) {
				if (isFinishing()) {
					return;
				}

				hideInfoProgressDialog();

				try {
					mShopDetail = readShopDetail(jsonObject);

					if (null == dbAdapter) {
						dbAdapter = new DBAdapter(ShopListActivity.this);
						dbAdapter.open();
					}

					Shop tempshop = new Shop();
					tempshop.id = mShopDetail.id;
					tempshop.name = mShopDetail.name;
					tempshop.photo = mShopDetail.img;
					tempshop.score = mShopDetail.score;
					tempshop.grade = mShopDetail.grade;
					tempshop.address = mShopDetail.address;
					tempshop.region = mShopDetail.region;
					tempshop.trade = mShopDetail.trade;

					dbAdapter.insert(tempshop);
					if (dbAdapter != null) {
						dbAdapter.close();
						dbAdapter = null;
					}

					if (mShopDetail == null) {
						showToast(R.string.have_not_shop_detail);
					} else {
						Intent intent = new Intent(ShopListActivity.this,
								ShopCheckinCommentActivity.class);
						intent.putExtra("SHOP_DETAIL", mShopDetail);
						intent.putExtra("SHOP_COUNT", showCount);
						startActivity(intent);
					}
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onSuccess", e);
				}
			}

			@Override
			public void onException(int id) {
				if (isFinishing()) {
					return;
				}

				hideInfoProgressDialog();
				// The failure message depends on whether the device has a network connection.
				boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());

				if (isNetwork) {
					showToast(R.string.server_not_available);
				} else {
					showToast("网络信号欠佳，请稍后再试");
				}
			}
		});

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("SHOP_ID", shopId);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			// Here the verify string and session id also go inside the JSON body, with empty
			// strings in place of null.
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);

			showInfoProgressDialog();

			shopDetailTask.execute("http://api.shop.example:8080/client/shopDetail", json.toString(),
					kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "requestShopDetail", e);
		}
	}

	/**
	 * Reads the detail fields in a fixed order. The first missing key throws JSONException, which
	 * is logged, so the fields after it stay unset. The result is returned, never null, even when
	 * parsing fails.
	 */
	private ShopDetail readShopDetail(JSONObject json) {
		ShopDetail result = new ShopDetail();

		try {
			result.id = json.getString("ID");
			result.name = json.getString("NAME");
			result.img = json.getString("IMG");
			result.level = json.getString("LEVEL");
			result.kw = json.getString("KW_VAL");
			result.fw = json.getString("FW_VAL");
			result.hj = json.getString("HJ_VAL");
			result.address = json.getString("ADDRESS");
			result.phone = json.getString("PHONE");
			result.callCnt = json.getString("CALL_CNT");
			result.grade = json.getString("GRADE");
			result.discount = json.getString("DISCOUNT");

			// A non-empty CONTENT becomes the shown discount, and an empty one falls back to
			// DISCOUNT. Without a CONTENT key, showDiscount is left untouched.
			if (json.has("CONTENT")) {
				String content = json.getString("CONTENT");
				if (content != null && content.length() > 0) {
					result.showDiscount = content;
				} else {
					result.showDiscount = result.discount;
				}
			}

			result.score = json.getString("SHOP_SCORE");
			result.sort = json.getString("SORT");
			result.trade = json.getString("SHOP_TRADE");
			result.region = json.getString("SHOP_REGION");
			result.commentcnt = json.getString("SHOP_COMMENTCNT");
			result.googleMapLong = json.getString("GOOGLE_MAP_LONG");
			result.googleMapDim = json.getString("GOOGLE_MAP_DIM");
			result.baiduMapLong = json.getString("BAIDU_MAP_LONG");
			result.baiduMapDim = json.getString("BAIDU_MAP_DIM");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "readShopDetail", e);
		}

		return result;
	}

	/**
	 * Shows the coupon tab. Its adapter and item click handler are set up once, guarded by
	 * hasGetRecommand. Tapping a row passes the Coupon's id, name, end time, download count, image
	 * and the whole object to the coupon detail screen.
	 */
	private void setRecommand() {

		try {
			initFoot(3);

			tvArea.setText(R.string.love_coupon);

			tvArea.setOnClickListener(null);
			findViewById(R.id.change_city).setVisibility(View.GONE);

			findViewById(R.id.search_key).setVisibility(View.GONE);
			findViewById(R.id.shopLayout).setVisibility(View.GONE);
			viewEmptyInfoView.setVisibility(View.GONE);

			collectEmpty.setVisibility(View.GONE);
			collectListView.setVisibility(View.GONE);

			signToastLayout.setVisibility(View.GONE);
			signListView.setVisibility(View.GONE);
			findViewById(R.id.shop_sign_list_btn_signed).setVisibility(
					View.GONE);

			// The list stays hidden only when an earlier load left the adapter empty.
			if (recommandAdapter != null && recommandAdapter.empty) {

				recommandListView.setVisibility(View.GONE);
			} else {
				recommandListView.setVisibility(View.VISIBLE);
			}

			if (!hasGetRecommand) {
				hasGetRecommand = true;
				// 爱上结果页
				recommandAdapter = new CouponListAdapter(this,
						recommandListView, R.layout.coupon_list_item,
						new RetryCallback() {
							@Override
							public void onRetry() {
								doCollectSearch();
							}
						});

				recommandAdapter.setEmptyString(R.string.empty_search);

				recommandListView.setAdapter(recommandAdapter);
				recommandListView.setOnScrollListener(null);
				recommandListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									UMengUtil.onEvent(ShopListActivity.this,
											"couponListItem");

									Coupon c = (Coupon) recommandAdapter.list
											.get(position);

									Intent intent = new Intent(
											ShopListActivity.this,
											CouponDetailtActivity.class);
									intent.putExtra("id", c.id);
									intent.putExtra("name", c.name);
									intent.putExtra("enddate", c.endTime);
									intent.putExtra("downcnt", c.downCnt);
									intent.putExtra("img", c.img);
									intent.putExtra("COUPON_DETAIL", c);
									startActivity(intent);
								} catch (Exception e) {
									LogUtil.w(LOG_TAG, "onItemClick", e);
								}

							}
						});

				doCollectSearch();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "setRecommand", e);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isTjYc) {
				shopTjList.setOnTouchListener(null);
				viewEmptyInfoView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return false;

	}

	// 切换显示搜索结果列表或推荐列表
	private void setShopListView() {
		// Hiding the banner only when going back to search results keeps it visible over
		// recommendations until the user drags.
		if (isTjYc) {
			shopTjList.setVisibility(View.VISIBLE);
			mFlayout.setVisibility(View.GONE);
		} else {
			viewEmptyInfoView.setVisibility(View.GONE);
			shopTjList.setVisibility(View.GONE);
			mFlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the back-to-top button with a fade when the first visible row reaches index 2, and
	 * fades it out again at index 0. The visibility checks keep the fade from replaying on every
	 * scroll event.
	 */
	class MyOnScrollListener implements PullDownListOnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (firstVisibleItem == 2
					&& mToTopBtn.getVisibility() == View.GONE) {
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem == 0
					&& (mToTopBtn.getVisibility() == View.VISIBLE)) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}
	}
}
