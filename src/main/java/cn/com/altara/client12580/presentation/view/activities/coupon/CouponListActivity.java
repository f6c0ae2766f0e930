/*
 * Shows a paged list of coupons for the chosen city, narrowed by district, category, keyword and
 * sort order, and builds each row for the list adapter. Creation wires the views and listeners,
 * reads the saved city, then registers an observer on CityManager and asks it for a location.
 * refreshLocation uses checkLocation to read the stored location and switches between
 * coordinate-based and coordinate-free state before loadCoupons sends the query through
 * ActiveService with a ListCallback. showLoadSuccess, showEmptyState and showLoadError then update
 * the list footer, back button and failure panel. Filter state sits in shared fields such as
 * pageIndex, sortOrder and distanceParam, which the popups, the search result and the loaders all
 * read and reset.
 */
package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.image.ImageType;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.DistancerangeDto;
import cn.com.altara.client12580.presentation.model.dto.RebateDto;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.adapter.ItemViewAdapter;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.presentation.view.widgets.CoachPanelBuilder;
import cn.com.altara.client12580.presentation.view.widgets.DropdownPopup;
import cn.com.altara.client12580.presentation.view.widgets.FilterSelectListener;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.ThemeManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class CouponListActivity extends BaseActivity {

	private static final String LOG_TAG = LogUtil.getTag(CouponListActivity.class, true);

	String categoryId = "";
	String districtId = "";
	String districtName;
	/**
	 * Holds either "popular" or "dis", the two values produced by buildSortOptions;
	 * applyLocationState forces it back to "popular" whenever location is off.
	 */
	String sortOrder = "popular";
	String searchKeyword = "";
	/**
	 * Page to request next; it starts at 1 and each new search or retry resets it to 1, while
	 * showLoadError steps it back after a failed later page.
	 */
	int pageIndex = 1;
	int totalPages = 1;
	int pageCount;
	/**
	 * Empty by default; loadCoupons sets it to "-1" for keyword searches or when location is off,
	 * and resetSearch clears it again.
	 */
	String distanceParam = "";
	DropdownPopup filterPopup;
	List<DistancerangeDto> distanceRanges;
	boolean locationEnabled;
	boolean showImages;
	Context appContext;
	private String latitude;
	private String longitude;

	private LocationInfo locationInfo;
	private CityManager locationObservable;
	private String cityCode;
	private String cityName;
	private CouponViewHolder viewHolder;

	private Button mapButton;
	private Button retryButton;
	private Button backButton;

	private TextView titleTextView;
	private TextView errorTextView;
	private TextView errorSubTextView;
	TextView districtTextView;
	TextView categoryTextView;
	TextView orderTextView;

	private ImageView errorImageView;

	ResultsListView resultsListView;

	private LinearLayout selectLayout;
	private LinearLayout titleLayout;
	private LinearLayout failureLayout;
	private LinearLayout distanceLayout;
	private LinearLayout catalogLayout;
	private LinearLayout privilegeLayout;
	private LinearLayout couponLayout;
	private LinearLayout withoutEbateLayout;

	private FilterSelectListener filterListener = new CouponFilterListener(this);

	Handler handler = new CouponHandler(this);

	List<RebateDto> rebates = new ArrayList<RebateDto>();
	ItemViewAdapter adapter = new CouponListAdapter(this);

	/**
	 * Selected row positions restored in the district and category popups through setSelection
	 * when they reopen.
	 */
	int distanceIndex = 0;
	int catalogIndex2 = 0;

	private boolean isLoading = false;
	boolean autoRefresh = true;

	Observer locationObserver = new LocationObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_main_layout);
		appContext = getApplicationContext();
		initData();
	}

	private void initData() {
		initViews();
		initListeners();
		cityName = ThemeManager.getInstance().getString(appContext, "my_city");
		cityCode = CityCodeUtil.getCityCode(cityName);
		showImages = AccountUtil.isShowImage();
		loadLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The manager comes from getInstance rather than being owned by this screen, so the
		// observer is removed here to stop it reporting to a destroyed activity.
		if (locationObservable != null) {
			locationObservable.deleteObserver(locationObserver);
			LogUtil.log(LOG_TAG, "onDestroy取消定位监听");
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave the current search untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request code 75 matches the startActivityForResult call made from the back button in
		// onClick.
		case 75:
			searchKeyword = data.getStringExtra("key_search_string");// 处理Activity请求数据,传回的关键字
			setTitle(searchKeyword);
			pageIndex = 1;
			// An empty keyword from the search screen means the search was cleared, so every
			// filter resets and location is requested again instead of querying with the old
			// filters.
			if (searchKeyword == null || "".equals(searchKeyword)) {
				resetSearch();
				break;
			}
			// A new keyword drops the district, category and sort choices back to their defaults
			// so the keyword search starts unfiltered.
			categoryId = "";
			categoryTextView.setText(getResources().getString(R.string.all_classify));
			districtId = "";
			districtTextView.setText(getString(R.string.all_district));
			sortOrder = "popular";
			orderTextView.setText(getString(R.string.result_list_select_oreder_gz_jx));
			loadCoupons();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void initViews() {
		titleTextView = (TextView) findViewById(R.id.resultmain_catalogTileTextView);
		districtTextView = (TextView) findViewById(R.id.resultmain_dis_textView);
		categoryTextView = (TextView) findViewById(R.id.resultmain_catalogTextView);
		orderTextView = (TextView) findViewById(R.id.resultmain_orderTextView);

		mapButton = (Button) findViewById(R.id.resultsMapButton);
		backButton = (Button) findViewById(R.id.resultmainBackButton);

		mapButton.setVisibility(View.INVISIBLE);
		categoryTextView.setText(getString(R.string.all_classify));
		setTitle(getString(R.string.coupon));
		orderTextView.setText(getString(R.string.result_list_select_oreder_gz_jx));
		distanceLayout = (LinearLayout) findViewById(R.id.distanceLinearLayout);
		catalogLayout = (LinearLayout) findViewById(R.id.catalogViewLinearLayout);
		privilegeLayout = (LinearLayout) findViewById(R.id.privilegeLinearLayout);

		resultsListView = (ResultsListView) findViewById(R.id.resultsListView1);

		selectLayout = (LinearLayout) findViewById(R.id.selectLinearLayout);
		titleLayout = (LinearLayout) findViewById(R.id.resul_title_LinearLayout);

		failureLayout = (LinearLayout) findViewById(R.id.shop_failure_layout);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
		withoutEbateLayout = (LinearLayout) couponLayout.findViewById(R.id.without_ebate);

		retryButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
		errorTextView = (TextView) failureLayout.findViewById(R.id.view_error_layout_textview);
		errorSubTextView = (TextView) failureLayout.findViewById(R.id.view_error_layout_textview1);
		errorImageView = (ImageView) failureLayout.findViewById(R.id.view_error_layout_imageView);
		failureLayout.setVisibility(View.GONE);
	}

	protected void initListeners() {
		bindListeners();
		backButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		catalogLayout.setOnClickListener(this);
		privilegeLayout.setOnClickListener(this);
		mapButton.setOnClickListener(this);
	}

	// 定位
	private void loadLocation() {
		// The list shows its loading state and back stays disabled until a load result or error
		// calls setBackEnabled(true).
		resultsListView.showLoading();
		setBackEnabled(false);

		locationObservable = CityManager.getInstance(this);
		locationObservable.addObserver(locationObserver);

		// The query is not sent here; loading waits until the location outcome is read through
		// checkLocation.
		locationObservable.requestLocation(true);

	}

	private void setTitle(String string) {
		// A null or empty title falls back to the privilege label, which is also what a cleared
		// search shows.
		if (string == null || string.equals("")) {
			titleTextView.setText(this.getString(R.string.privilege));
		} else {
			titleTextView.setText(string);
		}
	}

	private void setBackEnabled(boolean enable) {
		backButton.setEnabled(enable);
		if (enable == true) {
			backButton.setTextColor(Color.WHITE);
		} else {
			backButton.setTextColor(getResources().getColor(R.color.window_grey));
		}
	}

	/**
	 * With location on, the district label shows the formatted district name and the sort label
	 * follows sortOrder; with location off, distance sorting is not offered, so sortOrder is
	 * forced to "popular" and the district label shows districtId or the all-districts text.
	 */
	private void applyLocationState(boolean providerEnabled) {
		locationEnabled = providerEnabled;

		if (providerEnabled) {
			if (districtName != null && !districtName.equals("")) {
				districtTextView.setText(StringUtil.formatDistrict(districtName));
			}

			if (sortOrder.equals("dis")) {
				orderTextView.setText(getString(R.string.distance));
			} else if (sortOrder.equals("popular")) {
				orderTextView.setText(getString(R.string.result_list_select_oreder_gz_jx));
			}

		} else {
			if (districtId.equals("")) {
				districtTextView.setText(getString(R.string.all_district));
			} else {
				districtTextView.setText(districtId);
			}
			sortOrder = "popular";
			orderTextView.setText(getString(R.string.result_list_select_oreder_gz_jx));
		}
	}

	private void bindListeners() {
		resultsListView.setmGetMoreDataListener(new GetMoreListener(this));
		resultsListView.setonRefreshListener(new RefreshListener(this));
		resultsListView.setOnItemClickListener(new ItemClickListener(this));
		resultsListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Top position passed to the list popups: the combined height of the title and filter bars
		// plus a constant 60, so the sum is only meaningful after layout has measured both bars.
		int filterTop = (titleLayout.getHeight() + selectLayout.getHeight() + 60);
		CoachPanelBuilder builder = null;
		switch (v.getId()) {
		case R.id.resultmainBackButton:
			Intent intet = new Intent(this, SearchActivity.class);
			intet.putExtra("key_search_edittext_hint", getString(R.string.home_search_hint_text));
			intet.putExtra("key_start_for_result", true);
			intet.putExtra("key_search_string", searchKeyword);
			startActivityForResult(intet, 75);
			break;
		case R.id.distanceLinearLayout:

			// The panel built with distance ranges is used only when located and not searching by
			// keyword; otherwise the district list is shown and scrolled to the last chosen row.
			if (locationEnabled && searchKeyword.equals("")) {// 已定位且无关键字搜索
				filterPopup = new DropdownPopup(v);
				builder = new CoachPanelBuilder(this, 0, districtTextView.getText().toString(), appContext.getString(R.string.all_city), filterListener, StringUtil.buildDistanceOptions(distanceRanges));
				filterPopup.show(builder.getView());
			} else {// 未定位或有关键字搜索

				filterPopup = new DropdownPopup(v);
				builder = new CoachPanelBuilder(this, 3, districtTextView.getText().toString(), "", filterListener, StringUtil.getDistrictOptions(), filterTop);
				filterPopup.show(builder.getView());
				builder.setSelection(distanceIndex);
				builder.scrollToSelection();
			}

			break;

		case R.id.catalogViewLinearLayout:
			filterPopup = new DropdownPopup(v);
			builder = new CoachPanelBuilder(this, 2, categoryTextView.getText().toString(), "", filterListener, StringUtil.getCategoryOptions(), filterTop);
			filterPopup.show(builder.getView());
			builder.setSelection(catalogIndex2);
			builder.scrollToSelection();

			break;

		case R.id.privilegeLinearLayout:
			filterPopup = new DropdownPopup(v);
			builder = new CoachPanelBuilder(this, 1, orderTextView.getText().toString(), "", filterListener, buildSortOptions(locationEnabled));
			filterPopup.show(builder.getView());
			break;

		case R.id.view_error_layout_refresh_btn:
			retryLoad();
			break;
		}
		// The base class handling runs after the switch, for every view, including ids not matched
		// above.
		super.onClick(v);
	}

	private void resetSearch() {
		// 重置查询
		distanceParam = "";
		searchKeyword = "";
		categoryId = "";
		districtId = "";
		sortOrder = "popular";
		pageIndex = 1;
		// initData runs the whole start-up again: views, listeners, city, image setting and a
		// fresh location request.
		initData();// 重置查询完成
	}

	// 检查定位结果
	private Boolean checkLocation() {
		boolean flag = false;
		// The result depends on the location status: 1 stores the coordinates as strings and
		// returns true; 2 switches to the no-location state and loads at once; 3 posts message 3
		// to the handler. A null location or any other status returns false and does nothing else.
		locationInfo = AppState.getInstance(appContext)
				.getLocationInfo();

		if (locationInfo != null) {
			switch (locationInfo.status) {
			case 1:
				flag = true;
				latitude = "" + locationInfo.latitude;
				longitude = "" + locationInfo.longitude;
				break;
			case 2:
				flag = false;
				applyLocationState(false);
				loadCoupons();
				break;
			case 3:
				flag = false;
				handler.sendEmptyMessage(3);
				break;
			}
		}
		return flag;
	}

	/**
	 * 重新刷新数据
	 */
	final void retryLoad() {
		// Retrying starts again from the location request rather than querying directly, so a
		// reload follows the same path as first entry; it needs locationObservable, which
		// loadLocation sets during creation.
		pageIndex = 1;
		failureLayout.setVisibility(View.GONE);
		resultsListView.showLoading();
		locationObservable.requestLocation(true);
	}

	/**
	 * 加载优惠券列表数据
	 */
	final void loadCoupons() {
		// A keyword search shows only district and sort labels and sends distance "-1", whatever
		// distance filter was chosen before.
		if (!searchKeyword.equals("")) {
			if (districtId.equals("")) {
				districtTextView.setText(getString(R.string.all_district));
			} else {
				districtTextView.setText(districtId);
			}
			distanceParam = "-1";
			if (sortOrder.equals("popular")) {
				orderTextView.setText(getString(R.string.result_list_select_oreder_gz_jx));
			} else {
				orderTextView.setText(getString(R.string.distance));
			}

		}

		// Without location, the coordinates are cleared so the query falls back to city code,
		// district and category.
		if (!locationEnabled) {
			latitude = "";
			longitude = "";
			distanceParam = "-1";
		}

		// Only the first page resets the list to loading and scrolls to the top; later pages keep
		// the rows already shown.
		if (pageIndex == 1) {
			resultsListView.showLoading();
			resultsListView.setSelection(0);
			failureLayout.setVisibility(View.GONE);
		}

		setBackEnabled(false);
		// Page size is fixed at 10; the result is handled by ListCallback.
		ActiveService.queryCoupons(new ListCallback(this), latitude, longitude, cityCode, distanceParam, searchKeyword, categoryId, districtId, sortOrder, 10, pageIndex,
				locationEnabled);
	}

	/**
	 * 刷新定位
	 */
	final void refreshLocation() {
		// Nothing loads here when checkLocation returns false, because status 2 already loads on
		// its own and the other outcomes do not load.
		if (checkLocation()) {// 已定位
			// A location in a city other than the saved one is treated as no location; for
			// example, being located in a different city still lists the saved city's coupons
			// without distances.
			if (locationInfo.cityName.equals(cityName)) {// 定位城市与当前城市一致
				applyLocationState(true);
			} else {// 城市不一致--更改为不定位状态
				applyLocationState(false);
			}
			loadCoupons();
		}
	}

	/**
	 * 显示数据为空的错误提示的视图
	 */
	final void showEmptyState() {
		// Clears the backing list before notifying the adapter, so the list shows no rows while
		// the failure panel says no coupons were found.
		rebates.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			resultsListView.setAdapter(adapter);
		}
		resultsListView.onLoadComplete();
		setBackEnabled(true);
		resultsListView.hideMoreFooter();
		failureLayout.setVisibility(View.VISIBLE);
		errorTextView.setText(appContext.getString(R.string.result_coupon_list_null));
		errorSubTextView.setText("");
		retryButton.setVisibility(View.INVISIBLE);
		errorImageView.setImageResource(R.drawable.ic_shop_add);
	}

	/**
	 * 加载数据成功后，刷新更多
	 */
	final void showLoadSuccess() {

		resultsListView.onLoadComplete();
		setBackEnabled(true);
		selectLayout.setVisibility(View.VISIBLE);
		failureLayout.setVisibility(View.GONE);

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The footer logic traced: with pageIndex 1, totalPages 3 and rows present, the more
		// footer is shown; once pageIndex reaches 3, pageIndex >= totalPages hides it.
		if (pageIndex == 1 && totalPages > 1) { 
			if ((rebates != null) && (rebates.size() > 0)) {
				resultsListView.showMoreFooter();// 显示更多
			}
		}
		if (pageIndex >= totalPages) {
			resultsListView.hideMoreFooter();
		}

		// 显示错误页面
		if (rebates.size() == 0) {// 已查询到列表数据为空，搜索无结果
			resultsListView.hideMoreFooter();
			failureLayout.setVisibility(View.VISIBLE);
			errorTextView.setText(appContext.getString(R.string.result_coupon_list_null));
			errorSubTextView.setText("");
			retryButton.setVisibility(View.INVISIBLE);
			errorImageView.setImageResource(R.drawable.ic_shop_add);
		}
	}

	/**
	 * 加载数据失败后，刷新页面
	 */
	final void showLoadError() {
		resultsListView.onLoadComplete();
		setBackEnabled(true);
		// A full error panel with a retry button appears only when nothing is listed yet; when
		// earlier pages are already shown, a short toast is shown instead so those rows stay
		// visible.
		if (rebates.size() == 0) {
			failureLayout.setVisibility(View.VISIBLE);
			errorTextView.setText(appContext.getString(R.string.result_main_fail));
			errorSubTextView.setText(R.string.fail_contents);
			errorImageView.setImageResource(R.drawable.ic_data_fail_load);
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setText(R.string.result_refresh);
			retryButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refrush_tip_img), null, null, null);
			resultsListView.hideMoreFooter();
		} else {
			Toast.makeText(UmApplication.getApplication().getApplicationContext(), appContext.getString(R.string.retry), Toast.LENGTH_SHORT).show();
		}
		// Pages after the first step pageIndex back by one after a failure, while page 1 never
		// drops below 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	// 构造排序选项
	private List buildSortOptions(boolean withLocation) {
		int[] labels = { R.string.sort_attention, R.string.sort_distance };
		int[] values = { R.string.result_list_select_oreder_gz_jx, R.string.distance };

		List list = new ArrayList();
		// Only the first entry ("popular") is offered without location; for example, withLocation
		// false yields one option, true adds the "dis" entry second.
		int count = withLocation ? 2 : 1;
		for (int i = 0; i < count; i++) {
			SelectData selectData = new SelectData();
			selectData.key = getResources().getString(values[i])
					.toString();
			selectData.name = getResources().getString(labels[i])
					.toString();
			if (i == 1) {
				selectData.vlaue = "dis";
			} else {
				selectData.vlaue = "popular";
			}
			list.add(selectData);
		}
		return list;
	}

	/**
	 * Reuses the row's tagged CouponViewHolder when convertView is given and inflates a new one
	 * otherwise; the holder is kept in a field that each call overwrites.
	 */
	public View getItemView(int position, View convertView, DisplayImageOptions displayOptions) {
		if (convertView == null) {
			convertView = ((LayoutInflater) UmApplication.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.coupons_list_item_layout, null);
			viewHolder = new CouponViewHolder(this);
			viewHolder.shopImage = (ImageView) convertView.findViewById(R.id.rebate_list_shop_img);
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.rebate_list_shop_name);
			viewHolder.rebate = (TextView) convertView.findViewById(R.id.rebate_list_rebate);
			viewHolder.scope = (TextView) convertView.findViewById(R.id.rebate_list_scope);
			viewHolder.subbranch = (TextView) convertView.findViewById(R.id.rebate_list_subbranch);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		// With no rows loaded, the view comes back with whatever it showed before; otherwise
		// position must be a valid index into rebates.
		if (rebates.size() != 0) {
			RebateDto ebate = rebates.get(position);

			// Image loading follows the account setting read once in initData; when it is off, the
			// image view is removed from the layout, not just hidden.
			if (showImages) {
				viewHolder.shopImage.setVisibility(View.VISIBLE);
				ImageLoader2.getInstance()
						.displayImage(ebate.getCouponsid(), ImageType.COUPON_IMAGE, viewHolder.shopImage, displayOptions);
			} else {
				viewHolder.shopImage.setVisibility(View.GONE);
			}

			viewHolder.shopName.setText(ebate.getMerchantname());
			if (ebate.getExpired_date() != null && !"".equals(ebate.getExpired_date())) {
				viewHolder.subbranch.setText("截止日期:  " + ebate.getExpired_date());
			} else {
				viewHolder.subbranch.setText("点击查看全部详情");
			}
			if (ebate.getDistance() != null && !ebate.getDistance().equals("")) {
				viewHolder.scope.setText(ebate.getDistance());
				viewHolder.scope.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row layout the same whether or not a
				// distance is known.
				viewHolder.scope.setVisibility(View.INVISIBLE);
			}
			viewHolder.rebate.setText(ebate.getDescription());
		}
		return convertView;
	}

}
