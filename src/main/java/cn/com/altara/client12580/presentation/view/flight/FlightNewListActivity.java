/*
 * Shows the flights returned for one route query in an expandable list, lets the user narrow them
 * by cabin and airline or re-sort them through popups, and forwards the chosen flight and cabin to
 * FlightNewOrderConfirmActivity. Query parameters, passenger and payment data and any already
 * chosen legs arrive as intent extras in onCreate and are passed on unchanged to the next screen.
 * For a "0" trip with both goPatFlag and backPatFlag set, the page runs in two stages tracked by
 * pageState: 111 while the outbound leg is picked, 222 while the return leg is picked. onCreate
 * must bind the views before it wires listeners, builds filters or creates the adapter, because
 * those steps dereference the view fields. The confirm and back paths both read filteredFlights,
 * goFlightList, goFlight and backFlight, so list contents and pageState must stay in step.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.Cabin;
import cn.com.altara.client12580.presentation.model.dto.Card;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.presenter.flight.FilterDataSource;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.FlightExpandAdapter;
import cn.com.altara.client12580.presentation.view.adapter.FlightListHelper;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightNewListActivity extends BaseActivity {

	FilterPopup filterPopup;
	LinearLayout flightListScreen;
	Button cabinButton;
	Button airlineButton;
	Button orderButton;

	/* 数据 */
	String tripMode;
	private String startDate;
	String endDate;
	private String year;
	private String month;
	private String bankName;
	private String activityId;
	private String activityName;
	private String vouchersId;
	private String insuranceFlag;
	private int realVoucherCost;
	private int goAccidentFlag;
	private int backAccidentFlag;
	/**
	 * onCreate replaces this empty list with the passenger_list extra; it is cast to ArrayList
	 * whenever it is forwarded.
	 */
	private List<Passenger> passengerList = new ArrayList<Passenger>();
	private List<Card> cardList;

	TextView titleText;
	TextView startCityText, endCityText, dateText;

	/* 筛选、排序等数据 */
	// 所有的航班
	List<Flight> allFlights = new ArrayList<Flight>();
	// 当前列表显示的航班
	List<Flight> filteredFlights = new ArrayList<Flight>();

	// 去程航班
	List<Flight> goFlightList = new ArrayList<Flight>();
	List<Flight> filteredFlightsB = new ArrayList<Flight>();
	List<Flight> filteredFlightsC = new ArrayList<Flight>();
	List<Flight> filteredFlightsD = new ArrayList<Flight>();
	List<Flight> filteredFlightsE = new ArrayList<Flight>();
	List<Flight> filteredFlightsF = new ArrayList<Flight>();
	List<Flight> filteredFlightsG = new ArrayList<Flight>();

	/**
	 * Overwritten from the back_flight extra in onCreate; in the go-only branch of
	 * confirmCabinSelection it is the fixed return leg that the transfer check compares against.
	 */
	private Flight backFlight = new Flight();
	/**
	 * nextGoDate and nextBackDate are read only by the real_flight_btn click, which copies one of
	 * them into startDate or endDate according to pageState.
	 */
	String nextGoText;
	String nextGoDate;
	String nextBackText;
	String nextBackDate;
	// 111：选择去程，222：选择返程
	int pageState = 111;
	private int pageNum = 1;

	/**
	 * Together with tripMode these flags select the branch in confirmCabinSelection, the page
	 * title in onCreate and the behaviour of onBackPressed.
	 */
	boolean goPatFlag;
	boolean backPatFlag;

	List<Bank> bankList = new ArrayList<Bank>();

	/* 去程航班 */
	Flight goFlight = new Flight();

	/**
	 * Handed to the list adapter and also sent MSG_RELOAD by the real_flight_btn click.
	 */
	Handler uiHandler = new FlightListHandler(this);
	private Context context = this;
	/**
	 * Holds only the most recent query; each refresh replaces it, and onDestroy passes whichever
	 * one is current to addPendingReport.
	 */
	private RequestTask flightQueryRequest;
	LinearLayout failureLayout;
	LinearLayout emptyTipsLayout;
	LinearLayout dataLayout;
	TextView emptyTipsTitle;
	private Button refreshButton;
	/**
	 * Created by showProgressDialog during onCreate; the refresh button reuses this same instance
	 * instead of building a new one.
	 */
	ProgressDialog progressDialog;
	AlertDialog flightDialog;
	String startCityName;
	String endCityName;

	ExpandableListView expandListView;
	FlightExpandAdapter flightListAdapter;

	/**
	 * Used by isTransferTimeValid to join a date string with a flight time string into one
	 * instant.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");

	/* 筛选、排序用到的变量 */
	String sortMode = "0";

	FilterDataSource filterDataSource;

	/**
	 * Starts with the single "不限舱位" entry from initFilters, and resetFilters restores that same
	 * one entry.
	 */
	ArrayList<String> cabinNames = new ArrayList<String>();
	/**
	 * Shared with the cabin FilterDialog as its selection state; resetFilters empties it so no
	 * cabin stays chosen.
	 */
	Map<Integer, Boolean> cabinSelection = new HashMap<Integer, Boolean>();

	ArrayList<String> airlineNames = new ArrayList<String>();
	Map<Integer, Boolean> airlineSelection = new HashMap<Integer, Boolean>();

	String defaultSortLabel = "按起飞时间排序";

	LinearLayout realFlightLayout;
	private Button realFlightButton;
	TextView realFlightTitle;
	TextView realFlightDate;

	/**
	 * Reads every extra before binding views, then binds views, wires clicks, prepares filters,
	 * sends the query, builds the adapter and finally shows the loading dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_activity);
		Intent intent = getIntent();
		activityId = intent.getStringExtra("activity_id");
		activityName = intent.getStringExtra("activity_name");
		realVoucherCost = intent.getIntExtra("real_voucher_cost", 0);
		vouchersId = intent.getStringExtra("vouchers_id");
		insuranceFlag = intent.getStringExtra("isInsurance");
		goAccidentFlag = intent.getIntExtra("goAccident", 0);
		backAccidentFlag = intent.getIntExtra("backAccident", 0);

		/* 查询的参数 */
		startCityName = intent.getStringExtra("start_city_name");
		endCityName = intent.getStringExtra("end_city_name");
		tripMode = intent.getStringExtra("mark");
		startDate = intent.getStringExtra("start_date");
		endDate = intent.getStringExtra("end_date");
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");
		goPatFlag = intent.getBooleanExtra("go_pat", false);
		backPatFlag = intent.getBooleanExtra("back_pat", false);
		goFlight = (Flight) intent.getSerializableExtra("go_flight");
		backFlight = (Flight) intent.getSerializableExtra("back_flight");
		bankName = intent.getStringExtra("bank_name");
		passengerList = (List<Passenger>) intent
				.getSerializableExtra("passenger_list");
		cardList = (List<Card>) intent.getSerializableExtra("card");

		// Must come first: bindClickListeners, initFilters and initFlightList all use the view
		// fields this assigns.
		bindViews();
		bindClickListeners();
		initFilters();
		// The query is sent before the adapter and the progress dialog are created in the
		// following two calls.
		requestFlightList();
		initFlightList();
		showProgressDialog();

		// A "0" trip with only the return leg still to choose opens directly at stage 222 with the
		// cities swapped and endDate shown; this overrides the texts initFilters set.
		if ("0".equals(tripMode) && !goPatFlag
				&& backPatFlag) {//选择返程
			pageState = 222;
			titleText.setText(getString(R.string.flight_backdata));
			startCityText.setText(endCityName);
			endCityText.setText(startCityName);
			dateText.setText(endDate);
		} else {
			titleText.setText(getString(R.string.flight_godata));
			startCityText.setText(startCityName);
			endCityText.setText(endCityName);
			dateText.setText(startDate);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the last query task to addPendingReport after the base class teardown.
		addPendingReport(flightQueryRequest);
	}

	@Override
	public void onBackPressed() {
		// Back from the return-leg stage goes to the outbound stage only when goPatFlag is set;
		// every other case leaves for FlightMainActivity.
		if (pageState == 222 && goPatFlag) {
			/* 选择回程航班时，返回到去程航班选择界面 */
			resetFilters();
			filteredFlights.clear();
			filteredFlights.addAll(goFlightList);
			flightListAdapter.setFlights(filteredFlights);
			flightListAdapter.notifyDataSetChanged();
			collapseAllGroups();
			expandListView.setSelection(0);

			/* 重置状态 */
			pageState = 111;
			dateText.setText(startDate);
			startCityText.setText(startCityName);
			endCityText.setText(endCityName);
			titleText.setText(getString(R.string.flight_godata));
			expandListView.setVisibility(View.VISIBLE);
			failureLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
			emptyTipsLayout.setVisibility(View.GONE);
			// Restores the layout to the data view, hiding the failure, empty-tips and real-flight
			// panels that the return-leg result may have shown.
			realFlightLayout.setVisibility(View.GONE);
		} else {
			/* 回到主界面 */
			Intent intent = new Intent(FlightNewListActivity.this,
					FlightMainActivity.class);
			// Starts the main flight screen explicitly and then finishes this activity.
			startActivity(intent);
			finish();
		}
	}

	protected void bindViews() {

		/* 筛选、排序按钮 */
		flightListScreen = (LinearLayout) findViewById(R.id.flight_list_screen);
		cabinButton = (Button) findViewById(R.id.flight_cabin_button);
		airlineButton = (Button) findViewById(R.id.flight_airLine_button);
		orderButton = (Button) findViewById(R.id.flight_order_button);

		startCityText = (TextView) findViewById(R.id.start_city_text);
		endCityText = (TextView) findViewById(R.id.end_city_text);
		dateText = (TextView) findViewById(R.id.date);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.empty_tips);
		dataLayout = (LinearLayout) findViewById(R.id.data_view);
		emptyTipsTitle = (TextView) findViewById(R.id.empty_tips_title);
		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		// The refresh button is looked up inside failureLayout rather than the whole window.
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		failureLayout.setVisibility(View.GONE);

		expandListView = (ExpandableListView) findViewById(R.id.expand_list_view);

		// 列表底部视图
		View view = LayoutInflater.from(context).inflate(
				R.layout.flight_listview_footer, null);
		// The footer is attached here, before initFlightList calls setAdapter on this list.
		expandListView.addFooterView(view);

		realFlightLayout = (LinearLayout) findViewById(R.id.real_flight_view);
		realFlightButton = (Button) findViewById(R.id.real_flight_btn);
		realFlightTitle = (TextView) findViewById(R.id.real_flight_title);
		realFlightDate = (TextView) findViewById(R.id.real_flight_date);
	}

	/**
	 * The activity itself is the listener, so all five buttons are dispatched through onClick by
	 * view id.
	 */
	protected void bindClickListeners() {
		cabinButton.setOnClickListener(this);
		airlineButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		realFlightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.real_flight_btn:
			// At stage 111 the outbound date moves to nextGoDate, otherwise the return date moves
			// to nextBackDate; the reload message then triggers a new query for that date.
			if (pageState == 111) {
				startDate = nextGoDate;
				dateText.setText(startDate);
			} else {
				endDate = nextBackDate;
				dateText.setText(endDate);
			}
			uiHandler.sendEmptyMessage(FlightListHandler.MSG_RELOAD);
			break;
		case R.id.flight_cabin_button:
			// Cabin filter is multi-choice: dialog type 0, current picks held in cabinSelection,
			// and the popup's action button confirms through FilterCabinClickListener.
			final FilterDialog cabinDialog = new FilterDialog(context,
					0, "0",
					"不限舱位", filterListener, filterDataSource.getCabinOptions(),
					cabinSelection);
			cabinDialog.multiChoice = true;
			filterPopup = new FilterPopup(v);
			filterPopup.showActionButton = true;
			filterPopup.actionButton.setOnClickListener(new FilterCabinClickListener(this));
			filterPopup.showContent(cabinDialog.createView());
			break;
		case R.id.flight_airLine_button:
			// Same pattern as the cabin filter but with type 1, airline options and
			// airlineSelection, confirmed through FilterAirlineClickListener.
			final FilterDialog aireDialog = new FilterDialog(context,
					1,
					"0", "不限航空公司", filterListener,
					filterDataSource.getAirlineOptions(), airlineSelection);
			aireDialog.multiChoice = true;
			filterPopup = new FilterPopup(v);
			filterPopup.showActionButton = true;
			filterPopup.actionButton.setOnClickListener(new FilterAirlineClickListener(
					this));
			filterPopup.showContent(aireDialog.createView());
			break;

		case R.id.flight_order_button:
			// The sort popup has no action button; it is given the current sortMode as its
			// selected value and reports through filterListener.
			filterPopup = new FilterPopup(v);
			FilterDialog sortDialog = new FilterDialog(context,
					2, sortMode, "排序方式",
					filterListener, filterDataSource.getSortOptions());
			filterPopup.showContent(sortDialog.createView());
			break;
		case R.id.refresh_btn:
			// INVISIBLE keeps the failure panel's space in the layout while the new request runs,
			// unlike GONE.
			emptyTipsLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.INVISIBLE);
			// Relies on progressDialog already existing from showProgressDialog in onCreate.
			progressDialog.show();
			requestFlightList();
			break;
		default:
			break;
		}

	}

	/**
	 * 重置筛选条件
	 */
	final void resetFilters() {
		// Empties both selection maps and name lists, then puts back the single placeholder name
		// in each, matching the state initFilters leaves; sortMode returns to "0".
		cabinSelection.clear();
		airlineSelection.clear();
		cabinNames.clear();
		airlineNames.clear();
		sortMode = "0";
		cabinNames.add("不限舱位");
		airlineNames.add("不限航空公司");
		cabinButton.setText("不限舱位");
		airlineButton.setText("不限航空公司");
		orderButton.setText("起飞时间");
	}

	/**
	 * 初始化筛选组件
	 */
	private void initFilters() {
		// The data source supplies the options for all three filter dialogs; the city and date
		// texts set here are replaced by onCreate for the return-only case.
		filterDataSource = new FilterDataSource(context);
		startCityText.setText(startCityName);
		endCityText.setText(endCityName);
		dateText.setText(startDate);

		cabinNames.add("不限舱位");
		airlineNames.add("不限航空公司");
	}

	/**
	 * 显示loading框
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		// Cancelling the loading dialog is routed to ProgressCancelListener with this activity.
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
	}

	/**
	 * 初始化机票列表
	 */
	private void initFlightList() {
		// The adapter starts on allFlights and receives uiHandler and the shared listHelper; group
		// expansion is handled by NewListGroupExpandListener.
		listHelper = new FlightListHelper(context);
		flightListAdapter = new FlightExpandAdapter(allFlights, context,
				uiHandler, listHelper);
		expandListView.setAdapter(flightListAdapter);
		expandListView.setGroupIndicator(null);
		expandListView.setOnGroupExpandListener(new NewListGroupExpandListener(this));
	}

	/**
	 * 校验转机时间，返程起飞须比去程到达晚两小时以上
	 */
	private boolean isTransferTimeValid() {
		// Starts true, so a date or time that fails to parse lets the selection through instead of
		// blocking it.
		boolean isValid = true;
		try {
			// The outbound moment is startDate plus goFlight.ddsj, the return moment is endDate
			// plus backFlight.qfsj.
			Date goDate = dateTimeFormat.parse(startDate + " " + goFlight.ddsj);
			Date backDate = dateTimeFormat.parse(endDate + " "
					+ backFlight.qfsj);

			// 7200000 ms is two hours; for example, ddsj "10:30" and qfsj "12:00" on the same date
			// differ by 5400000 ms, so the check fails.
			if (backDate.getTime() - goDate.getTime() < 7200000L) {
				isValid = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isValid;
	}

	private void requestFlightList() {
		// Sends tripMode, both city names, both dates and the fixed values "0" and "flight_list";
		// results come back through FlightQueryCallback.
		flightQueryRequest = RequestFactory.queryFlights(new FlightQueryCallback(this),
				tripMode, startCityName, endCityName, startDate, endDate, "0",
				"flight_list");
	}

	FlightListHelper listHelper;
	/**
	 * One listener instance is shared by the cabin, airline and sort dialogs.
	 */
	private FilterListener filterListener = new FilterListenerImpl(this);

	/**
	 * 收起航班列表
	 */
	final void collapseAllGroups() {
		// Collapses only the groups that are open, then scrolls back to the first row.
		for (int i = 0; i < flightListAdapter.getGroupCount(); i++) {
			if (expandListView.isGroupExpanded(i)) {
				expandListView.collapseGroup(i);
			}
		}
		expandListView.setSelection(0);
	}

	/**
	 * 选择舱位后进入下一步
	 */
	final void confirmCabinSelection(int groupPos, int cabinPos) {
		// Four branches: tripMode "1" forwards at once; tripMode "0" depends on which of goPatFlag
		// and backPatFlag are set; any other combination does nothing.
		if ("1".equals(tripMode)) {
			// setCabin is then called on the object returned by clone rather than on the entry in
			// filteredFlights.
			goFlight = filteredFlights.get(groupPos).clone();

			Intent intent = new Intent(FlightNewListActivity.this,
					FlightNewOrderConfirmActivity.class);
			goFlight.setCabin(goFlight.getCabinList().get(cabinPos));
			intent.putExtra("go_flight", goFlight);
			intent.putExtra("back_flight", backFlight);
			intent.putExtra("start_city_name", startCityName);
			intent.putExtra("start_date", startDate);
			intent.putExtra("end_city_name", endCityName);
			intent.putExtra("end_date", endDate);
			intent.putExtra("passenger_list", (ArrayList<Passenger>) passengerList);
			intent.putExtra("card", (ArrayList<Card>) cardList);
			intent.putExtra("bank_name", bankName);
			intent.putExtra("mark", tripMode);
			intent.putExtra("year", year);
			intent.putExtra("month", month);
			intent.putExtra("activity_id", activityId);
			intent.putExtra("activity_name", activityName);
			intent.putExtra("real_voucher_cost", realVoucherCost);
			intent.putExtra("vouchers_id", vouchersId);
			intent.putExtra("isInsurance", insuranceFlag);
			intent.putExtra("goAccident", goAccidentFlag);
			intent.putExtra("backAccident", backAccidentFlag);

			startActivity(intent);
		} else if ("0".equals(tripMode)
				&& goPatFlag && backPatFlag) {
			// With both legs to choose, the first tap at stage 111 only opens the detail dialog,
			// and proceeding from it is left to its confirm button.
			if (pageState == 111) {
				// 显示航班详情提示
				showFlightDetailDialog(groupPos, cabinPos);
			} else {
				// 选择返程航班
				backFlight = filteredFlights.get(groupPos).clone();
				// The chosen return leg is checked against the goFlight picked at stage 111 before
				// the order screen opens.
				backFlight.setCabin(backFlight.getCabinList().get(cabinPos));
				// 校验转机时间
				if (!isTransferTimeValid()) {
					// On a failed transfer check the user stays on this page and may choose
					// another return flight.
					Toast.makeText(context,
							getString(R.string.flight_time_error),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(FlightNewListActivity.this,
							FlightNewOrderConfirmActivity.class);
					intent.putExtra("go_flight", goFlight);
					intent.putExtra("back_flight", backFlight);
					intent.putExtra("start_city_name", startCityName);
					intent.putExtra("start_date", startDate);
					intent.putExtra("end_city_name", endCityName);
					intent.putExtra("end_date", endDate);
					intent.putExtra("passenger_list", (ArrayList<Passenger>) passengerList);
					intent.putExtra("card", (ArrayList<Card>) cardList);
					intent.putExtra("bank_name", bankName);
					intent.putExtra("mark", tripMode);
					intent.putExtra("year", year);
					intent.putExtra("month", month);
					intent.putExtra("activity_id", activityId);
					intent.putExtra("activity_name", activityName);
					intent.putExtra("real_voucher_cost", realVoucherCost);
					intent.putExtra("vouchers_id", vouchersId);
					intent.putExtra("isInsurance", insuranceFlag);
					intent.putExtra("goAccident", goAccidentFlag);
					intent.putExtra("backAccident", backAccidentFlag);
					startActivity(intent);
				}
			}
		} else if ("0".equals(tripMode)
				&& goPatFlag) {
			// 选择去程航班
			goFlight = filteredFlights.get(groupPos).clone();
			// Only the outbound leg is chosen here; it is checked against the backFlight that came
			// in with the intent.
			goFlight.setCabin(goFlight.getCabinList().get(cabinPos));
			// 校验转机时间
			if (!isTransferTimeValid()) {
				Toast.makeText(context,
						getString(R.string.flight_time_error),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(FlightNewListActivity.this,
						FlightNewOrderConfirmActivity.class);
				intent.putExtra("go_flight", goFlight);
				intent.putExtra("back_flight", backFlight);
				intent.putExtra("start_city_name", startCityName);
				intent.putExtra("start_date", startDate);
				intent.putExtra("end_city_name", endCityName);
				intent.putExtra("end_date", endDate);
				intent.putExtra("passenger_list", (ArrayList<Passenger>) passengerList);
				intent.putExtra("card", (ArrayList<Card>) cardList);
				intent.putExtra("bank_name", bankName);
				intent.putExtra("mark", tripMode);
				intent.putExtra("year", year);
				intent.putExtra("month", month);
				intent.putExtra("activity_id", activityId);
				intent.putExtra("activity_name", activityName);
				intent.putExtra("real_voucher_cost", realVoucherCost);
				intent.putExtra("vouchers_id", vouchersId);
				intent.putExtra("isInsurance", insuranceFlag);
				intent.putExtra("goAccident", goAccidentFlag);
				intent.putExtra("backAccident", backAccidentFlag);
				startActivity(intent);
			}
		} else if ("0".equals(tripMode)
				&& backPatFlag) {
			// 选择返程航班
			backFlight = filteredFlights.get(groupPos).clone();
			// Only the return leg is chosen here; it is checked against the goFlight that came in
			// with the intent.
			backFlight.setCabin(backFlight.getCabinList().get(cabinPos));
			// 校验转机时间
			if (!isTransferTimeValid()) {
				Toast.makeText(context,
						getString(R.string.flight_time_error),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(FlightNewListActivity.this,
						FlightNewOrderConfirmActivity.class);
				intent.putExtra("go_flight", goFlight);
				intent.putExtra("back_flight", backFlight);
				intent.putExtra("start_city_name", startCityName);
				intent.putExtra("start_date", startDate);
				intent.putExtra("end_city_name", endCityName);
				intent.putExtra("end_date", endDate);
				intent.putExtra("passenger_list", (ArrayList<Passenger>) passengerList);
				intent.putExtra("card", (ArrayList<Card>) cardList);
				intent.putExtra("bank_name", bankName);
				intent.putExtra("mark", tripMode);
				intent.putExtra("year", year);
				intent.putExtra("month", month);
				intent.putExtra("activity_id", activityId);
				intent.putExtra("activity_name", activityName);
				intent.putExtra("real_voucher_cost", realVoucherCost);
				intent.putExtra("vouchers_id", vouchersId);
				intent.putExtra("isInsurance", insuranceFlag);
				intent.putExtra("goAccident", goAccidentFlag);
				intent.putExtra("backAccident", backAccidentFlag);
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds the detail text from the clone's jx and ls values followed by a stop label.
	 */
	private void showFlightDetailDialog(int groupPos, int cabinPos) {
		Flight flight = new Flight();
		flight = filteredFlights.get(groupPos).clone();
		String stop;
		String planeNumber = flight.hkgscode;
		String tip = getString(R.string.flight_dialog_model) + flight.jx
				+ "\n" + getString(R.string.flight_dialog_time) + flight.ls
				+ "\n" + getString(R.string.flight_dialog_stop);

		// A jtc value of exactly "0" selects the R.string.NULL label; any other value, null
		// included, selects R.string.BE.
		if ("0".equals(flight.jtc)) {
			stop = getString(R.string.NULL);
		} else {
			stop = getString(R.string.BE);
		}
		tip += stop;

		// The dialog title shows hkgscode and hbh joined with no separator.
		planeNumber += flight.hbh;

		View v = LayoutInflater.from(context).inflate(
				R.layout.v_flight_dialog_view, null);
		TextView titleText = (TextView) (v.findViewById(R.id.title));
		TextView messageText = (TextView) (v.findViewById(R.id.message));

		titleText.setText(getString(R.string.flight_dialog_title, planeNumber));
		messageText.setText(tip);

		// The group and cabin positions go to DialogConfirmListener so confirming can act on the
		// same flight and cabin that were tapped.
		flightDialog = new AlertDialog.Builder(context)
				.setView(v)
				.setPositiveButton(
						getString(R.string.flight_dialog_pos),
						new DialogConfirmListener(this, groupPos, cabinPos))
				.setNegativeButton(getString(R.string.flight_dialog_neg),
						new DialogCancelListener(this)).create();
		flightDialog.show();
	}

	// 是否让所有筛选条件可用
	private void setFilterEnabled(boolean isEnable) {
		// The filter bar is made visible whether it is being enabled or disabled; only the
		// buttons' state and colour change.
		flightListScreen.setVisibility(View.VISIBLE);
		cabinButton.setEnabled(isEnable);
		airlineButton.setEnabled(isEnable);
		orderButton.setEnabled(isEnable);
		// Enabled buttons use squirrel_grey text and disabled ones use window_grey.
		if (isEnable) {

			cabinButton
					.setTextColor(getResources().getColor(R.color.squirrel_grey));
			airlineButton.setTextColor(getResources().getColor(
					R.color.squirrel_grey));
			orderButton
					.setTextColor(getResources().getColor(R.color.squirrel_grey));
		} else {

			cabinButton
					.setTextColor(getResources().getColor(R.color.window_grey));
			airlineButton.setTextColor(getResources().getColor(
					R.color.window_grey));
			orderButton
					.setTextColor(getResources().getColor(R.color.window_grey));
		}
	}
}
