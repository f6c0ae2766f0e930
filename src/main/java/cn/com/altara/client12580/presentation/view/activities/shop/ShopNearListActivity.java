/*
 * Lists shops near a position given by the launching intent, with dropdown filters for distance,
 * sort order and category, paging, pull-to-refresh, a map view and a search screen. onCreate wires
 * the views, builds the category list and reads the coordinates, city and shop id from the intent.
 * It then starts the first load through ShopListLoader, passing loadCallback and loadHandler.
 * Query state lives in instance fields such as page, orderBy, distanceLimit and searchKeyword. The
 * static categoryId and subCategoryId index into catalogs and its child lists, so their selection
 * flags are cleared before the ids change. onDataLoaded restores the controls after a page arrives
 * and marks the end of the list once page reaches totalCount.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CategoryUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.shop.ShopListLoader;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.activities.map.MapRoundListActivity;
import cn.com.altara.client12580.presentation.view.widgets.CoachPanelBuilder;
import cn.com.altara.client12580.presentation.view.widgets.DropdownPopup;
import cn.com.altara.client12580.presentation.view.widgets.FilterListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopupWindow;
import cn.com.altara.client12580.presentation.view.widgets.FilterSelectListener;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.presentation.view.widgets.SelectListener;

import java.io.IOException;
import java.util.ArrayList;

public class ShopNearListActivity extends BaseActivity {
	/**
	 * Both are public statics, so their values outlive any single instance; onDataLoaded treats
	 * totalCount as the last page number.
	 */
	public static int totalCount = 0;
	public static int pageSize = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			// The button's text decides what it does: with the refresh label it reloads page 1,
			// with any other text it opens the add-shop screen.
			if (errorRefreshButton.getText().equals(
					getString(R.string.result_refresh))) {
				reloadFirstPage();
			} else {
				openAddShop();
			}
			break;
		case R.id.resultsMapButton: // 进入地图列表
			Analytics.logEvent("FMS", getClass().getName());
			Intent mapIntent = new Intent(this, MapRoundListActivity.class);
			ShopListQuestDto listQuest = new ShopListQuestDto();
			listQuest.cate = categoryId;
			listQuest.keyword = searchKeyword;
			listQuest.lat = latitude;
			listQuest.lon = longitude;
			listQuest.order_by = orderBy;
			listQuest.nearOrderBy = nearOrderBy;
			listQuest.p = page;
			listQuest.ps = ps;
			listQuest.trade_name = tradeName;
			listQuest.type = typeFilter;
			listQuest.dis = distanceLimit;
			listQuest.cityId = cityId;
			listQuest.mark = mark;
			mapIntent.putExtra("map_near_list_quest", listQuest);
			mapIntent.putExtra("hotel_or_hotel", 1);
			listQuest.count = pageSize;
			listQuest.total = totalCount;

			// Estimates the current page from the last visible row. For example, row 24 gives 2.4,
			// which rounds to 2, and row 35 gives 3.5, which rint rounds to the even 4. Rows 0 to
			// 4 give 0, which is raised to 1.
			pageNum = (int) Math.rint(resultsListView.getLastVisiblePosition()
					/ 10.0F);
			if (pageNum == 0) {
				pageNum++;
			}
			mapIntent.putExtra("map_page_num", pageNum);
			// The result comes back in onActivityResult under request code 3125.
			startActivityForResult(mapIntent, 3125);
			break;
		case R.id.distanceLinearLayout: // 距离封装

			popupWindow = new DropdownPopup(v);

			// The distance panel gets 0 as its first int argument (the sort panel gets 1), along
			// with the current label so it can show the active choice.
			CoachPanelBuilder cpbd = new CoachPanelBuilder(this,
					0, distanceText.getText()
							.toString(), appContext
							.getString(R.string.distance), filterListener,
					StringUtil.getDistanceOptions());

			popupWindow.showContent(cpbd.getView());

			break;
		case R.id.privilegeLinearLayout: // 排序封装

			popupWindow = new DropdownPopup(v);
			CoachPanelBuilder cpb = new CoachPanelBuilder(this,
					1, orderText.getText().toString(),
					appContext.getString(R.string.order), filterListener,
					StringUtil.getOrderOptions(categoryId, -1, defaultMode));

			popupWindow.showContent(cpb.getView());
			break;
		case R.id.catalogViewLinearLayout:// 分类封装
			popupWindow = new DropdownPopup(v);
			// The popup listener is attached before the catalog panel is built and shown into this
			// popup.
			popupWindow.setPopupListener(new ShopCatalogPopupListener(this));
			showCatalogPopup();
			break;

		case R.id.resultmainBackButton:
			Intent iList = new Intent(this, SearchActivity.class);
			iList.putExtra("key_search_edittext_hint",
					appContext.getString(R.string.result_near_list_serah));

			iList.putExtra("key_start_for_result", true);
			iList.putExtra("key_search_string", searchKeyword);

			// The search screen returns "key_search_string", which is handled under request code
			// 35.
			startActivityForResult(iList, 35);
			break;

		case R.id.shop_null_layout_refresh_btn: // 空数据->增加商户
			openAddShop();
			break;

		default:
			break;
		}
	}

	/**
	 * addShopName holds the last search query (setQueryParams sets it), so the add screen is
	 * prefilled with what the user searched for.
	 */
	final void openAddShop() {
		Analytics.logEvent("FTJ", getClass().getName());
		Intent intent = new Intent(this, ShopAddActivity.class);
		intent.putExtra("add_shop_cityId", cityId);
		intent.putExtra("add_shop_name", addShopName);
		startActivity(intent);
	}

	private Button nullRefreshButton;
	private Button mapButton;
	DropdownPopup popupWindow;

	ResultsListView resultsListView;
	ResultsAdapter listAdapter;

	private FilterListAdapter categoryAdapter;

	LinearLayout errorLayout;
	LinearLayout nullLayout;
	LinearLayout selectLayout;

	private Button backButton;
	Button errorRefreshButton;
	private ImageView lbsRefreshImage;

	TextView errorTitleText, errorText;
	TextView distanceText, orderText;
	private TextView catalogText;

	private TextView catalogTitleText;
	private TextView lbsText;
	private ImageView catalogImage;

	private RelativeLayout lbsLayout;
	private LinearLayout catalogLayout;
	private LinearLayout privilegeLayout;
	private LinearLayout distanceLayout;
	private LinearLayout catalogTitleLayout;
	private Intent intent;

	private ShopListLoader shopListLoader;

	private int pageNum;
	ImageView errorImage;

	boolean hasMore = false;

	private String addShopName = "";

	private String tradeName = "";
	private String extraParam;
	private String cityId = "";
	private String shopId;
	private String latitude = "";
	private String longitude = "";
	private String nearOrderBy = "";
	private String ps = "";
	private String mark = "2";

	int page = 1,

	offset = 0, limit = 0;

	String typeFilter = "";
	String searchKeyword = "";
	String keywordFilter = "";
	String orderBy = "popular";
	/**
	 * "500" matches the "0.5" kilometre label that initViews sets.
	 */
	String distanceLimit = "500";

	/**
	 * Static, so the selection survives between instances. It indexes catalogs, and subCategoryId
	 * indexes that entry's child list c.
	 */
	static int categoryId = 0;

	static int subCategoryId = 0;

	static int tempCategoryId = 0;

	ArrayList<Catalog> catalogs;

	FilterPopupWindow catalogPanel;

	Context appContext;
	/**
	 * Passed to getOrderOptions. When it is 0, fixCouponOrder replaces a "coupon" order with
	 * "popular".
	 */
	public static int defaultMode = 1;

	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_main_layout);
		appContext = getApplicationContext();
		initViews();
		bindListeners();
		// getIntent is read only when no intent was stored, so the intent saved by onNewIntent
		// wins when onCreate runs again.
		if (intent == null) {
			intent = getIntent();
		}
		shopListLoader = new ShopListLoader();
		shopListLoader.setUserInfo(AccountUtil.getUserInfo());
		shopListLoader.setFlag(false);

		// Must run before readIntentExtras, because selectCategory indexes catalogs.
		loadCatalogs();

		readIntentExtras();
		setupListView();
		loadShopList();
		// The flag stays true while this screen lives and is cleared in onDestroy.
		ShopDetailsActivity.isActive = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// onCreate reruns with null state. page is reset to 1 first, so disableMapButton clears
		// hasMore and the first page loads. catalogs is already non-null, so it is kept, while
		// setupListView replaces the shared shop list.
		this.intent = intent;
		page = 1;
		onCreate(null);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		ShopDetailsActivity.isActive = false;
		super.onDestroy();
	}

	private void readIntentExtras() {
		disableMapButton();

		// The "y" extra feeds latitude and the "x" extra feeds longitude.
		latitude = intent.getStringExtra("shop_nearlist_y");
		longitude = intent.getStringExtra("shop_nearlist_x");
		cityId = intent.getStringExtra("shop_nearlist_city_id");
		shopId = intent.getStringExtra("shop_nearlist_shop_id");
		// Starts on the "all" category: the old flags are cleared and ids 0/0 are flagged.
		selectCategory(appContext.getString(R.string.all_classify));
	}

	private void loadCatalogs() {
		// Built once per instance; when onNewIntent reruns onCreate, the existing list and its
		// flags are kept.
		if (catalogs == null) {
			catalogs = new ArrayList<Catalog>();

			Catalog all = new Catalog();
			all.k = appContext.getString(R.string.all_classify);
			all.p = 0;
			all.isSelected = false;

			Catalog def = new Catalog();
			def.k = appContext
					.getString(R.string.train_ticket_address_all);
			def.isSelected = false;
			def.p = 1;
			def.id = "";
			all.c.add(def);

			try {
				// On failure catalogs keeps only the "all" entry, which later get() calls need.
				catalogs = StringUtil.parseCatalogs(CategoryUtil.loadCategories(appContext));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// With "all" at index 0, the parsed categories start at index 1, where
			// selectCategory's ids 1 to 9 point.
			catalogs.add(0, all);
		}
	}

	protected void initViews() {
		resultsListView = (ResultsListView) findViewById(R.id.resultsListView1);

		lbsLayout = (RelativeLayout) findViewById(R.id.lbsRelativeLayout);
		lbsLayout.setVisibility(View.GONE);
		distanceLayout = (LinearLayout) findViewById(R.id.distanceLinearLayout);
		catalogLayout = (LinearLayout) findViewById(R.id.catalogViewLinearLayout);
		privilegeLayout = (LinearLayout) findViewById(R.id.privilegeLinearLayout);

		mapButton = (Button) findViewById(R.id.resultsMapButton);
		distanceText = (TextView) findViewById(R.id.resultmain_dis_textView);
		distanceText.setText("0.5" + getString(R.string.kilometer));
		orderText = (TextView) findViewById(R.id.resultmain_orderTextView);

		catalogImage = (ImageView) findViewById(R.id.catalogImageView);
		catalogTitleText = (TextView) findViewById(R.id.resultmain_catalogTileTextView);
		catalogText = (TextView) findViewById(R.id.resultmain_catalogTextView);

		lbsRefreshImage = (ImageView) findViewById(R.id.resultmain_lbs_resfesh_imageView);
		lbsText = (TextView) findViewById(R.id.resultmainLbsTextView);
		catalogTitleLayout = (LinearLayout) findViewById(R.id.resultmain_tile_txtLinearLayout);

		selectLayout = (LinearLayout) findViewById(R.id.selectLinearLayout);
		errorLayout = (LinearLayout) findViewById(R.id.shop_failure_layout);
		backButton = (Button) findViewById(R.id.resultmainBackButton);

		errorRefreshButton = (Button) errorLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		errorTitleText = (TextView) errorLayout
				.findViewById(R.id.view_error_layout_textview1);
		errorText = (TextView) errorLayout
				.findViewById(R.id.view_error_layout_textview);
		catalogTitleText.setText(appContext
				.getString(R.string.result_details_near_shop));
		errorImage = (ImageView) errorLayout
				.findViewById(R.id.view_error_layout_imageView);

		nullLayout = (LinearLayout) findViewById(R.id.shop_null_layout);
		nullRefreshButton = (Button) findViewById(R.id.shop_null_layout_refresh_btn);
	}

	protected void bindListeners() {

		distanceLayout.setOnClickListener(this);
		catalogLayout.setOnClickListener(this);
		privilegeLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		lbsRefreshImage.setOnClickListener(this);
		errorRefreshButton.setOnClickListener(this);

		nullRefreshButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and in that case data is read without a null check.
		if (resultCode == RESULT_OK) {
			String query = data.getStringExtra("key_search_string");

			switch (requestCode) {
			case 35:
				page = 1;

				// A new search starts again at page 1 with the returned query, which also becomes
				// addShopName. extraParam is cleared, while the filter, order, city, position and
				// distance are kept.
				setQueryParams(keywordFilter, tradeName, "", orderBy, cityId,
						query, latitude, longitude, page, ps, distanceLimit);
				loadShopList();
				break;
			case 3125:
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
					if (ShopListLoader.shops == null) {
					} else {
						// How page is restored: a pageSize of 0 gives page 1. If the shops reach
						// pageSize, page jumps to totalCount and the list shows no more. Otherwise
						// page is (size+1)/10, so 19 shops give 2, and 5 shops give 0, which is
						// raised to 1.
						if (pageSize == 0) {
							page = 1;
						} else {
							if (ShopListLoader.shops.size() >= pageSize) {
								resultsListView
										.setBootomString(getString(R.string.result_add_list));
								resultsListView.setNoMore(true);
								page = totalCount;
							} else {
								page = (ShopListLoader.shops
										.size() + 1) / 10;
							}
						}
						if (page == 0) {
							page = 1;
						}
					}
				}
				// If the map ends on a page other than pageNum (saved when it opened), the list
				// scrolls to pageNum1*10-8; for example, page 3 scrolls to row 22.
				int pageNum1 = data.getIntExtra(
						MapRoundListActivity.PAGE_EXTRA_KEY, 1);

				if (pageNum != pageNum1) {
					resultsListView.setSelection(pageNum1 * 10 - 8);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The arguments are positional, and query sets both searchKeyword and addShopName.
	 */
	private void setQueryParams(String keywordFilter, String tradeName,
			String extraParam, String orderBy, String cityId, String query,
			String latitude, String longitude, int page, String ps,
			String distance) {
		this.keywordFilter = keywordFilter;
		this.tradeName = tradeName;
		this.extraParam = extraParam;
		this.orderBy = orderBy;
		this.cityId = cityId;
		this.searchKeyword = query;
		this.addShopName = query;
		this.latitude = latitude;
		this.longitude = longitude;
		this.page = page;
		this.ps = ps;
		this.distanceLimit = distance;
	}

	private void setupListView() {
		// The shared static shop list is replaced with an empty one before the adapter is taken.
		resultsListView.setmGetMoreDataListener(new ShopLoadMoreListener(this));

		ShopListLoader.shops = new ArrayList<>();
		listAdapter = shopListLoader.getAdapter();
		resultsListView.setAdapter(listAdapter);
		// 下拉刷新
		resultsListView.setonRefreshListener(new ShopPullRefreshListener(this));
	}

	final void loadShopList() {
		// While a load is running, the map button is disabled and back is greyed out; onDataLoaded
		// turns back on again.
		disableMapButton();
		setBackEnabled(false);
		updateTitles(addShopName, keywordFilter);

		// On page 1 the keyword is taken from addShopName, so later pages keep the same keyword.
		if (page == 1) {
			searchKeyword = addShopName;
		}
		errorLayout.setVisibility(View.GONE);
		nullLayout.setVisibility(View.GONE);
		resultsListView.setVisibility(View.VISIBLE);
		// page is sent as a string, and the list view is passed in with the query.
		shopListLoader.loadShops(this, loadCallback, categoryId, loadHandler, shopId,
				typeFilter, orderBy, nearOrderBy, cityId, latitude, longitude,
				page + "", ps, searchKeyword, distanceLimit, resultsListView,
				mark, false);

		// A first page resets the footer and scrolls to the top.
		if (page == 1) {
			resultsListView.resetFooter();
			resultsListView.setSelection(0);
		}
	}

	final void loadNextPage() {
		// No upper bound is checked here; onDataLoaded marks the end when page reaches totalCount.
		page++;
		loadShopList();
	}

	final void reloadFirstPage() {
		page = 1;
		// Shows the pull-refresh state before loading page 1.
		resultsListView.startRefresh();
		resultsListView.resetFooter();
		loadShopList();
	}

	final void previousPage() {
		// page never drops below 1.
		if (page > 1)
			page--;
	}

	private ResultCallback loadCallback = new ShopSearchResultCallback(this);

	private Handler loadHandler = new ShopLoadHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	private SelectListener sortListener = new ShopCategoryListener(this);
	private FilterSelectListener filterListener = new ShopSortSelectListener(this);

	private void showCatalogPopup() {
		// The panel is rebuilt on each opening, with sortListener handling item clicks.
		catalogPanel = new FilterPopupWindow(this, sortListener);
		categoryAdapter = new FilterListAdapter(this, catalogPanel, catalogs, 0);
		catalogPanel.setAdapter(categoryAdapter);
		// callback
		catalogPanel.setCallback(new ShopCategoryPopupCallback(this));

		catalogPanel.initPopup();
		// setSelection has to follow initPopup, and onShown has to follow showContent.
		catalogPanel.setSelection(categoryId);

		popupWindow.showContent(catalogPanel.getView());

		catalogPanel.onShown();
	}

	/**
	 * Needs catalogPanel and popupWindow to exist, which means a category popup has already been
	 * opened. distanceLimit becomes empty rather than "500".
	 */
	final void resetFilters() {
		keywordFilter = "";
		typeFilter = "";
		firstLoad = false;
		distanceLimit = "";
		page = 1;

		if (isDefaultOrder()) {
			orderBy = "popular";
			orderText
					.setText(appContext
							.getString(R.string.result_list_select_oreder_gz_jx));
		}

		// The flags must be cleared while the ids still point at the old entries, before they are
		// zeroed below.
		catalogs.get(categoryId).isSelected = false;
		catalogs.get(categoryId).c.get(subCategoryId).isSelected = false;

		catalogs.get(0).isSelected = true;
		catalogs.get(0).c.get(0).isSelected = true;

		categoryId = 0;
		subCategoryId = 0;

		loadShopList();
		catalogPanel.reset();
		popupWindow.dismiss();
	}

	/**
	 * Returns true only when orderBy matches none of the option values for the current category.
	 * getOrderOptions is called again on each loop pass.
	 */
	final boolean isDefaultOrder() {
		int id = categoryId;
		boolean isDefault = true;
		for (int i = 0; i < StringUtil.getOrderOptions(id, -1, defaultMode).size(); i++) {
			if (StringUtil.getOrderOptions(id, -1, defaultMode).get(i).vlaue
					.equals(orderBy)) {
				isDefault = false;
				break;
			}
		}
		return isDefault;
	}

	private void updateTitles(String shopName, String categoryName) {
		// If shopName is empty and the category is empty or "all", the title becomes the near-shop
		// string; otherwise the category name becomes the title. An empty category label shows
		// "all".
		if ("".equals(shopName)) {
			if ("".equals(categoryName)
					|| getString(R.string.all_classify).equals(categoryName)) {
				shopName = getString(R.string.result_details_near_shop);
			} else {
				shopName = categoryName;
			}
		}
		if ("".equals(categoryName)) {
			categoryName = getString(R.string.all_classify);
		}
		catalogTitleText.setText(shopName);
		catalogText.setText(categoryName);
	}

	private void selectCategory(String name) {
		// The old flags are cleared first. A name that matches nothing leaves the ids unchanged,
		// so the same entries are flagged again.
		catalogs.get(categoryId).isSelected = false;
		catalogs.get(categoryId).c.get(subCategoryId).isSelected = false;

		if (name.equals(appContext.getString(R.string.dinning))) {
			categoryId = 1;
			subCategoryId = 0;
		} else if (name
				.equals(appContext.getString(R.string.recreation))) {
			categoryId = 2;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.shopping_consume))) {
			categoryId = 3;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.women_fashion))) {
			categoryId = 4;
			subCategoryId = 0;
		} else if (name.equals(appContext.getString(R.string.hotel_stay))) {
			categoryId = 5;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.life_conveniece))) {
			categoryId = 6;
			subCategoryId = 0;
		} else if (name.equals(appContext.getString(R.string.auto_service))) {
			categoryId = 7;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.estate_medium))) {
			categoryId = 8;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.education_cultural))) {
			categoryId = 9;
			subCategoryId = 0;
		} else if (name.equals(appContext.getString(R.string.all_classify))) {
			categoryId = 0;
			subCategoryId = 0;
		} else if (name.equals(appContext
				.getString(R.string.train_tickets))) {
			// Train tickets map to child 10 of entry 6, so that entry needs at least 11 children.
			categoryId = 6;
			subCategoryId = 10;
		}
		catalogs.get(categoryId).isSelected = true;
		catalogs.get(categoryId).c.get(subCategoryId).isSelected = true;
	}

	private void fixCouponOrder() {
		// Only when defaultMode is 0, and then only when the current order is "coupon".
		if (defaultMode == 0) {
			if (orderBy.equals("coupon")) {
				orderBy = "popular";
				orderText.setText(getString(R.string.result_list_select_oreder_gz_jx));
			}
		}
	}

	final void onDataLoaded() {
		setBackEnabled(true);

		selectLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		fixCouponOrder();
		listAdapter.notifyDataSetChanged();
		resultsListView.completeLoadMore();

		resultsListView.completeRefresh();

		resultsListView.setNoMore(false);
		// On page 1 with a totalCount of 1, the list shows the end-of-list text and loads no more.
		if (page == 1) {
			if (totalCount == 1) {
				resultsListView.setBootomString(getString(R.string.result_add_list));
				resultsListView.setNoMore(true);
			}
		}
		if (page == 1) {
			if (totalCount > 1) {
				if (ShopListLoader.shops != null
						&& ShopListLoader.shops.size() > 0) {
				}
			}
		}
		// Marks the last page; for example, page 3 of totalCount 3 stops loading. A totalCount of
		// 0 also stops on page 1.
		if (page >= totalCount) {
			resultsListView.setBootomString(getString(R.string.result_add_list));
			resultsListView.setNoMore(true);
		}
	}

	private void setBackEnabled(boolean enabled) {
		backButton.setEnabled(enabled);
		if (enabled) {
			// White when enabled and the window grey colour when disabled; enableMapButton uses
			// the same white.
			backButton.setTextColor(0xFFFFFFFF);
		} else {
			backButton.setTextColor(getResources().getColor(
					R.color.window_grey));
		}
	}

	private void disableMapButton() {
		// hasMore is cleared only for a first-page load.
		if (page == 1) {
			hasMore = false;
		}
		mapButton.setEnabled(false);
		mapButton.setTextColor(getResources().getColor(R.color.window_grey));
	}

	final void enableMapButton() {
		mapButton.setTextColor(0xFFFFFFFF);
		mapButton.setEnabled(true);
	}
}
