/*
 * Lists the user's flight orders, loaded through FlightOrderLoader, with a footer row that shows
 * whether a load is in progress. onCreate binds the views, creates the loader with its handler,
 * installs the footer and adapter, and starts the first load. isIdle stops a second load from
 * starting while one is running, and onOrdersLoaded and onLoadError set it back and reset the
 * footer. The refresh button on the failure layout runs restartSearch, which resets the screen and
 * loads again.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.flight.FlightOrderLoader;
import cn.com.altara.client12580.presentation.model.dto.FlightOrderDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.FlightOrderListAdapter;

import java.util.ArrayList;

/**
 * 机票订单查询列表
 *
 */
public class FlightSearchOrderActivity extends BaseActivity {
	
	// ========================================================
	// activity fields
	// ========================================================
	/** Views **/
	ListView orderList;
	LinearLayout emptyTips;// 空数据提示
	LinearLayout failureLayout;// 失败布局
	private Button refreshButton;
	
	// {{SearchMore
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	// {{Loader
	private FlightOrderLoader orderLoader;
	private FlightOrderLoadHandler loadHandler;

	private FlightOrderListAdapter footerAdapter;

	private boolean isIdle = true;
	
	ArrayList<FlightOrderDto> orders = new ArrayList<FlightOrderDto>();
	
	// ========================================================
	// activity methods
	// ========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search_order_list);
		
		// init views
		bindViews();
		bindListeners();
		
		/* 初始化 */
		initLoader();
		initFooter();
		startLoading();
	}

	protected void bindViews() {
		orderList = (ListView) findViewById(R.id.listview);
		emptyTips = (LinearLayout) findViewById(R.id.empty_tips);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
		
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}
	
	public void initLoader() {
		loadHandler = new FlightOrderLoadHandler(this);
		orderLoader = new FlightOrderLoader(this, loadHandler);
	}
	
	public void initFooter() {
		footerView = getLayoutInflater().inflate(R.layout.flight_order_more, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.hz_circleProgressBar);
		footerText = (TextView) footerView.findViewById(R.id.resultListViewMoreTextView);
		footerView.setPadding(0, 20, 0, 20);
		// The footer is added before setAdapter, which older Android releases require.
		orderList.addFooterView(this.footerView);
		
		footerAdapter = new FlightOrderListAdapter(this, orders);
		orderList.setAdapter(footerAdapter);
		// The adapter also serves as the list's scroll listener.
		orderList.setOnScrollListener(footerAdapter);

		orderList.setOnItemClickListener(new FlightOrderItemClickListener(this));
	}
	
	/**
	 * Does nothing while a load is running, so repeated calls start at most one load until
	 * onOrdersLoaded or onLoadError sets isIdle back.
	 */
	final void startLoading() {
		if (isIdle) {
			isIdle = false;
			orderLoader.load();
			
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(getResources().getString(R.string.is_retrieving_data));
		}
	}
	
	public void onOrdersLoaded() {
		isIdle = true;
		
		footerProgress.setVisibility(View.GONE);
		footerText.setText(getResources().getString(R.string.flight_results_more));
		
		// The adapter holds this same list object, so its contents are replaced in place rather
		// than the field being reassigned.
		orders.clear();
		orders.addAll(orderLoader.getOrders());
		footerAdapter.notifyDataSetChanged();
	}
	
	public void onLoadError() {
		isIdle = true;
		
		footerProgress.setVisibility(View.GONE);
		footerText.setText(getResources().getString(R.string.flight_results_more));
		
		// On error the orders already shown are kept, and only the footer is reset.
		footerAdapter.notifyDataSetChanged();
	}
	
	public void removeFooter() {
		orderList.removeFooterView(footerView);
	}
	
	public void restartSearch() {
		// Removing and then re-adding the footer keeps exactly one copy attached, even if
		// removeFooter ran earlier.
		orderList.removeFooterView(footerView);
		orders.clear();
		orderList.setVisibility(View.VISIBLE);
		emptyTips.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
		orderList.addFooterView(footerView);
		
		// Unlike startLoading, this sets isIdle and starts a load without checking it first.
		isIdle = false;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(getResources().getString(R.string.is_retrieving_data));
		orderLoader.load();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v); // common page process
		switch (v.getId()) {
		case R.id.refresh_btn:
			this.restartSearch();
			break;
		default:
			
		}
	}
	
}
