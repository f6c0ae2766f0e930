/*
 * Searches transit routes between two places and shows them under two tabs, "less change" (request
 * tab "1") and "more convenient" (request tab "4"), each with its own result list. The city id
 * comes from ShopDetailsActivity.cityId when the screen is opened from shop details and
 * TrafficStationnSelectActivity.endpointFromShop is false. Otherwise it comes from the "city_id"
 * extra, falling back to the saved "my_city" preference. loadTraffic requests page 1 of a tab,
 * while reloadTraffic clears both lists and repeats the request for currentTab at the current
 * page. Results are delivered to a TrafficListCallback, and the handler gets message 111 when a
 * tab switch can reuse loaded data and 555 after a matching activity result.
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
import cn.com.altara.client12580.b.AppPreferences;
import cn.com.altara.client12580.b.CityUtil2;
import cn.com.altara.client12580.b.CouponShare;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.i.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.TrafficDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.a.TrafficAdapter;
import cn.com.altara.client12580.presentation.view.shop.ShopDetailsActivity;

import java.util.ArrayList;

public class TrafficListActivity extends BaseActivity {

	private Button moreConvenientButton; // 较简便按钮
	private Button lessChangeButton; // 较少换乘
	private TextView fromLocationText;
	private TextView toLocationText;
	TextView resultCountText;
	TextView emptyTipsTitle;
	ListView listView;
	TrafficAdapter trafficAdapter;
	LinearLayout emptyTipsLayout;
	private LinearLayout addressView;

	LinearLayout failureLayout;
	private Button refreshButton;

	ProgressDialog progressDialog;
	private RequestTask searchTask;
	private Intent intent;

	CouponShare cityManager;

	String startName;
	String endName;
	String startLat;
	String startLon;
	String endLat;
	String endLon;

	String cityId;

	/**
	 * Holds the request tab code "1" or "4", which differs from the switchTab argument (1 or 3)
	 * used for the same tabs.
	 */
	String currentTab = "1";

	private int pageNumber = 1;
	int firstPage = 1;

	int resultCount = 0;

	/**
	 * One list per tab, so switching back to a tab that has already loaded can show its data
	 * without a new request.
	 */
	ArrayList<TrafficDto> lessChangeTraffics = new ArrayList<TrafficDto>();
	ArrayList<TrafficDto> moreConvenientTraffics = new ArrayList<TrafficDto>();

	Context context = this;

	/**
	 * Set only by switchTab: true for tab 1 and false for tab 3.
	 */
	private boolean lessChangeSelected = true;

	Handler handler = new TrafficListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_list_activity);
		findViews();
		bindListeners();

		cityManager = new CouponShare(context);

		intent = getIntent();
		startName = intent.getStringExtra("startname");
		endName = intent.getStringExtra("endname");
		startLat = intent.getStringExtra("startlat");
		startLon = intent.getStringExtra("startlon");
		endLat = intent.getStringExtra("endlat");
		endLon = intent.getStringExtra("endlon");

		final String fromShop = intent.getStringExtra("from_shop_detail");
		// The shop detail's static city id is used only when both the marker extra is present and
		// endpointFromShop is false; every other path reads the Intent or the preferences.
		if ("from_shop_detail".equals(fromShop) && !TrafficStationnSelectActivity.endpointFromShop) {
			cityId = ShopDetailsActivity.cityId;
		} else {
			cityId = intent.getStringExtra("city_id");// 接收前一个activity传过来的cityid
			// A missing "city_id" extra falls back to the saved city name, converted to an id.
			if (cityId == null) {
				final String cityName = AppPreferences.getInstance().getString(getApplicationContext(), "my_city");
				cityId = CityUtil2.getCityId(cityName);
			}
		}

		fromLocationText.setText(startName);
		toLocationText.setText(endName);

		// currentTab is still "1" at this point, so the adapter is built on lessChangeTraffics.
		initAdapter();
		switchTab(1);
		// The dialog must exist before loadTraffic calls show on it.
		initProgressDialog();
		loadTraffic("1");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		addPendingReport(searchTask);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new TrafficListCancelListener(this));
	}

	private void loadTraffic(String tab) {
		progressDialog.show();
		firstPage = 1;
		pageNumber = 1;

		// Only startLat picks the mode: if it is empty or null, the start and end names are sent
		// with empty coordinates; otherwise the four coordinates are sent with empty names.
		if ("".equals(startLat) || startLat == null) {
			searchTask = RequestFactory.createTrafficRequest(new TrafficListCallback(this), tab, cityId, startName, "",
					"", endName, "", "", pageNumber, "traffic_list");

		} else {
			searchTask = RequestFactory.createTrafficRequest(new TrafficListCallback(this), tab, cityId, "", startLat,
					startLon, "", endLat, endLon, pageNumber, "traffic_list");

		}

	}

	/**
	 * Unlike loadTraffic, this keeps pageNumber as it is and empties both tab lists, so data
	 * already loaded for the other tab is also dropped.
	 */
	private void reloadTraffic() {
		progressDialog.show();
		lessChangeTraffics = new ArrayList<TrafficDto>();
		moreConvenientTraffics = new ArrayList<TrafficDto>();

		if ("".equals(startLat) || startLat == null) {
			searchTask = RequestFactory.createTrafficRequest(new TrafficListCallback(this), currentTab, cityId,
					startName, "", "", endName, "", "", pageNumber, "traffic_list");

		} else {
			searchTask = RequestFactory.createTrafficRequest(new TrafficListCallback(this), currentTab, cityId, "",
					startLat, startLon, "", endLat, endLon, pageNumber, "traffic_list");

		}

	}

	/**
	 * Accepts 1 or 3; any other value leaves the buttons unchanged. The selected tab's button is
	 * disabled and shown in white, the other is enabled and grey, and the list scrolls back to its
	 * first row.
	 */
	private void switchTab(int stationType) {
		switch (stationType) {
		case 1:
			lessChangeSelected = true;
			lessChangeButton.setEnabled(false);
			moreConvenientButton.setEnabled(true);
			lessChangeButton.setTextColor(getResources().getColor(R.color.white));
			moreConvenientButton.setTextColor(getResources().getColor(R.color.graphite_grey));
			listView.setSelection(0);
			break;
		case 3:
			lessChangeSelected = false;
			lessChangeButton.setEnabled(true);
			moreConvenientButton.setEnabled(false);
			lessChangeButton.setTextColor(getResources().getColor(R.color.graphite_grey));
			moreConvenientButton.setTextColor(getResources().getColor(R.color.white));
			listView.setSelection(0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			failureLayout.setVisibility(View.GONE);
			reloadTraffic();

			break;
		case R.id.less_change:
			ActionLogger.log("", this.getClass().getName());
			switchTab(1);
			// Work happens only when the tab actually changes: an empty list triggers a new
			// request, while a filled list just posts message 111 to the handler.
			if (!"1".equals(currentTab)) {
				if (lessChangeTraffics.size() == 0) {
					loadTraffic("1");
				} else {
					handler.sendEmptyMessage(111);
				}
				progressDialog.show();
			}
			// currentTab is updated after the comparison, so the check above sees the tab that was
			// active before the click.
			currentTab = "1";
			break;
		case R.id.more_convenient:
			ActionLogger.log("", this.getClass().getName());
			switchTab(3);
			if (!"4".equals(currentTab)) {
				if (moreConvenientTraffics.size() == 0) {
					loadTraffic("4");
				} else {
					handler.sendEmptyMessage(111);
				}
				progressDialog.show();
			}
			currentTab = "4";
			break;
		}
	}

	@Override
	protected void findViews() {
		lessChangeButton = (Button) findViewById(R.id.less_change);
		moreConvenientButton = (Button) findViewById(R.id.more_convenient);
		fromLocationText = (TextView) findViewById(R.id.from_location);
		toLocationText = (TextView) findViewById(R.id.to_location);
		resultCountText = (TextView) findViewById(R.id.result_count);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);
		addressView = (LinearLayout) findViewById(R.id.address_view);

		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
		// The failure layout starts hidden and is hidden again whenever refresh is pressed.
		failureLayout.setVisibility(View.GONE);
	}

	@Override
	protected void bindListeners() {
		lessChangeButton.setOnClickListener(this);
		moreConvenientButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	private void initAdapter() {
		if (currentTab.equals("1")) {
			trafficAdapter = new TrafficAdapter(this, lessChangeTraffics, handler);
		} else {
			trafficAdapter = new TrafficAdapter(this, moreConvenientTraffics, handler);
		}

		listView.setAdapter(trafficAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for request code 123456 that comes back with RESULT_OK is forwarded to the
		// handler, as message 555.
		if (requestCode == 123456 && resultCode == RESULT_OK) {
			handler.sendEmptyMessage(555);
		}
	}
}
