/*
 * Lets the user pick a station for a station-to-station search, starting from the name passed in
 * as "startname" or "endname". onCreate sets the query city and decides whether the shop-detail
 * flow or the endpointFromShop flow applies; "start_or_end" then decides whether the first search
 * uses the start or the end name. Searches go out through RequestFactory.requestStations, and
 * their results come back to StationResultCallback, while list taps go to
 * StationItemClickListener. The refresh button reloads the current name from page 1.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.StationSelectDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.StationListAdapter;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopDetailsActivity;
import cn.com.altara.client12580.presentation.view.common.FinishListener;

import java.util.ArrayList;

/**
 * 站站查询站点选择
 * 
 */

public class TrafficStationnSelectActivity extends BaseActivity {
    // 站点选择显示列表
    ListView stationListView;

    // 搜索没有收获到内容的时候的视图
    LinearLayout emptyTipsLayout;
    // 搜索没有收获到内容的时候的视图文字
    TextView emptyTipsTitle;
    // 失败的时候显示的视图
    LinearLayout failureLayout;
    // 失败的时候显示的刷新按钮
    private Button refreshButton;
    // 搜索中的提示环
    ProgressDialog progressDialog;

    // 搜索结果请求
    RequestTask requestHandle;

    // 搜索结果列表适配器
    StationListAdapter stationAdapter;

    // 起始站名
    String startName;
    // 终点站名
    String endName;
    String cachedStartName;
    String cachedEndName;
    String cachedCity;
    String cachedStation;

    // 站点搜索结果及历史记录描述文字
    TextView stationTitle;

    // 搜索结果页标题
    TextView titleText;

    // 当前页, 初始为1
    int currentPage = 1;

    // 总页数
    int totalPages = 1;

    /**
     * A fresh list is created for every search.
     */
    ArrayList<StationSelectDto> stationList = new ArrayList<StationSelectDto>();

    Context context = this;

    // 换站搜索模式标志
    boolean searchEndStation = false;

    boolean pendingFlag = false;
    // 当前搜索结果的城市ID
    private String cityId;

    // 当前搜索结果的城市名称
    private String cityName;
    String shopName = "";
    String shopLat = "";
    String shopLon = "";
    // 区分入口的标志
    boolean fromShopDetail = false;
    /**
     * Value 1 means the shop or location is the origin, so station search begins with the end
     * name. Value 2 or 0 begins with the start name.
     */
    int startOrEnd;

    /**
     * A static flag, reset on every onCreate and set when "start_or_end" arrives without the
     * shop-detail marker.
     */
    public static boolean endpointFromShop = false;
    /**
     * The handle of the latest station request, passed to addPendingReport in onDestroy.
     */
    private RequestTask pendingRequest;

    Handler messageHandler = new StationMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.traffic_station_select_activity);
	endpointFromShop = false;
	Intent intent = this.getIntent();
	// The default city comes from the "my_city" preference. The shop-detail branch replaces it
	// with the static ShopDetailsActivity.cityId.
	cityName = AppPreferences.getInstance().getString(getApplicationContext(),
		"my_city");

	cityId = CityCodeUtil.getCityId(cityName);
	// 从商家详情导航进来
	if (intent.getStringExtra("from_shop_detail") != null) {
	    if ("from_shop_detail".equals(intent
		    .getStringExtra("from_shop_detail"))) {
		fromShopDetail = true;
		startOrEnd = intent.getIntExtra("start_or_end", 0);
		// 用商家所在城市为查询城市
		cityId = ShopDetailsActivity.cityId;
		shopName = intent.getStringExtra("shop_name");
		shopLat = intent.getStringExtra("shop_lat");
		shopLon = intent.getStringExtra("shop_lon");
	    }
	}
	else {
	    // A non-zero "start_or_end" without the shop-detail marker is treated as the caller's own
	    // location standing in for a shop.
	    startOrEnd = intent.getIntExtra("start_or_end", 0);
	    if (startOrEnd != 0) {
		endpointFromShop = true;
		shopName = intent.getStringExtra("shop_name");
		shopLat = intent.getStringExtra("shop_lat");
		shopLon = intent.getStringExtra("shop_lon");
	    }
	}
	startName = intent.getStringExtra("startname");
	endName = intent.getStringExtra("endname");

	// The order matters: the views must exist before the listeners and adapter are attached, and
	// the dialog must exist before searchStations calls show().
	findViews();
	bindListeners();
	initAdapter();
	initProgressDialog();
	if (!fromShopDetail && !endpointFromShop) {
	    stationTitle.setText(R.string.traffic_station_choose_title1);
	    titleText
		    .setText(getString(R.string.traffic_station_choose_start));
	    searchStations(startName);
	} else {
	    // Example: "start_or_end" 1 sets searchEndStation and searches endName first. With 2, or
	    // with no extra, the search starts from startName.
	    if (startOrEnd == 1) {
		searchEndStation = true;
		stationTitle.setText(R.string.traffic_station_choose_title2);
		titleText.setText(getString(R.string.traffic_station_choose_end));
		searchStations(endName);
	    } else if (startOrEnd == 2) {
		searchEndStation = false;
		stationTitle.setText(getString(R.string.traffic_station_choose_title1));
		titleText
			.setText(getString(R.string.traffic_station_choose_start));
		searchStations(startName);
	    } else {
		stationTitle.setText(R.string.traffic_station_choose_title1);
		titleText
			.setText(getString(R.string.traffic_station_choose_start));
		searchStations(startName);
	    }
	}

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Runs after the base teardown and passes on the handle of the last request started.
	super.addPendingReport(pendingRequest);
    }

    /**
     * 初始化进度条圈圈
     */
    private void initProgressDialog() {
	progressDialog = new ProgressDialog(this);
	progressDialog.setMessage(this.getResources().getString(
		R.string.is_retrieving_data));
	// Touches outside the dialog don't cancel it. A back-press cancel runs FinishListener with
	// this activity.
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.setOnCancelListener(new FinishListener(this));
    }

    /**
     * 按站名从第一页开始搜索站点
     * 
     * @param stationName
     *            要搜索的站名
     */
    private void searchStations(String stationName) {
	progressDialog.show();

	// 设置分页参数
	totalPages = 1;
	currentPage = 1;
	stationList = new ArrayList<StationSelectDto>();
	// 开启搜索线程
	pendingRequest = RequestFactory.requestStations(new StationResultCallback(this),
		cityId, stationName, currentPage, "start_station");
    }

    /**
     * 按当前的起点或终点站名从第一页重新装载数据
     */
    private void loadStations() {
	progressDialog.show();

	// 设置分页参数
	totalPages = 1;
	currentPage = 1;
	this.stationList = new ArrayList<StationSelectDto>();
	// 开启搜索线程
	if (!searchEndStation) {
	    pendingRequest = RequestFactory.requestStations(
		    new StationResultCallback(this), cityId, startName,
		    currentPage, "start_station");
	} else {
	    pendingRequest = RequestFactory.requestStations(
		    new StationResultCallback(this), cityId, endName,
		    currentPage, "start_station");
	}

    }

    /**
     * 初始化ListAdapter
     */
    public void initAdapter() {
	stationAdapter = new StationListAdapter(this, stationList);
	stationListView.setAdapter(stationAdapter);

	// 添加搜索结果的点击事件
	stationListView.setOnItemClickListener(new StationItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.refresh_btn:
	    // Resets the visible state to the list before reloading, so the failure and empty views
	    // don't stay on screen during the retry.
	    failureLayout.setVisibility(View.GONE);
	    stationTitle.setVisibility(View.GONE);
	    this.stationListView.setVisibility(View.VISIBLE);
	    this.emptyTipsLayout.setVisibility(View.GONE);
	    loadStations();
	    break;
	default:
	    break;
	}
    }

    protected void findViews() {
	stationTitle = (TextView) findViewById(R.id.station_title);
	titleText = (TextView) findViewById(R.id.title_text);
	stationListView = (ListView) this.findViewById(R.id.list_view);
	emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
	emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);
	failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
	// The refresh button is looked up inside failureLayout, so it is only reachable while that
	// view is shown.
	refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
	// The failure view and the section title start hidden until a search result changes them.
	failureLayout.setVisibility(View.GONE);
	stationTitle.setVisibility(View.GONE);
    }

    protected void bindListeners() {
	refreshButton.setOnClickListener(this);
    }
}
