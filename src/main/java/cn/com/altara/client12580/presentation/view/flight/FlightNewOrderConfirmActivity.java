/*
 * Shows a read-only confirmation of a flight order and submits it. onCreate copies the chosen
 * flights, passengers, card, dates, voucher and insurance data from intent extras into fields. It
 * then binds the views and fills the itinerary, card details and notice text. Next it lists the
 * passengers and computes per-ticket and total prices, and only then builds the dialogs and the
 * flights list that submission sends. tripType "1" selects the one-way layout, and any other value
 * shows both legs. The rule, accident and submit buttons all route through onClick, and submit
 * hands flights, passengers and cards to RequestFactory behind a non-cancelable progress dialog.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.Card;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.PassengerListAdapter;
import cn.com.altara.client12580.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order data is set once in onCreate from intent extras. The view fields are filled by bindViews
 * and must not be read before it runs.
 */
public class FlightNewOrderConfirmActivity extends BaseActivity {
	/**
	 * Held so that dialogs, inflaters and the passenger adapter are built against this activity.
	 */
	private Context context = this;

	/******************** passenger card contact data *********/
	private List<Flight> flights = new ArrayList<Flight>();
	Flight goFlight;
	Flight backFlight;
	String startCityName;
	String endCityName;
	String startDate;
	String endDate;
	/**
	 * Iterated by computePrices and shown by the adapter, so the "passenger_list" extra must be
	 * present.
	 */
	List<Passenger> passengers;
	/**
	 * Only cards.get(0) is displayed by fillConfirmInfo, but the whole list is submitted, so it
	 * must hold at least one card.
	 */
	List<Card> cards;
	String cardYear;
	String cardMonth;
	String bankName;
	/**
	 * Read from the "mark" extra. "1" selects the one-way display, while fillCabinData adds the
	 * return leg only when the value is "0".
	 */
	String tripType;
	private String activityId;
	private String activityName;
	/**
	 * Subtracted once from the grand total when nonzero. It defaults to 0 when the extra is
	 * absent, which hides the voucher rows.
	 */
	private int voucherCost;
	private String vouchersId;
	/**
	 * When "1", updateAccidentInfo hides every accident-insurance row. It must be non-null because
	 * equals is called on it.
	 */
	String isInsurance;
	/**
	 * Per-leg accident counts. Each unit adds 20 to the shown total in computePrices and is
	 * formatted into the accident text. Both default to 0.
	 */
	int goAccidentCount = 0;
	int backAccidentCount = 0;


	private TextView phoneView;
	private TextView bankView;
	private TextView cardNumView;
	private TextView yearView;
	private TextView monthView;
	private TextView checkNumView;
	private TextView nameView;
	private TextView cardTypeView;
	private TextView idCardNumView;

	private RelativeLayout activityView;
	private TextView activityNameView;

	/*************** passenger list */
	private ListView passengerListView;
	private PassengerListAdapter passengerAdapter;

	/*********** notice *************/
	private TextView noticeTextView;

	/*********** flight rule ************/
	AlertDialog ruleDialog;
	/**
	 * Shared by ruleDialog for both legs; onClick replaces its text before each show.
	 */
	private TextView ruleTextView;

	/******** order dialogs *******/
	ProgressDialog progressDialog;
	AlertDialog networkErrorDialog;

	/********* flight info show ***********/

	private Button submitButton;
	
	/*********** oneway **********/
	private LinearLayout goView;
	
	private RelativeLayout onewayCostView;
	private TextView onewayAdultCostView;
	private TextView onewayChildCostView;
	private TextView onewayTotalCostView;
	private TextView onewayVouchersCostView;
	private TextView goDateView;
	private TextView goCityView;
	private TextView goFlightNameView;
	private TextView goCabinNameView;
	private TextView goStartTimeView;
	private TextView goStartTerminalView;
	private TextView goEndTimeView;
	private TextView goEndTerminalView;
	private TextView goTotalPriceView;
	private TextView goPriceView;
	private TextView goOtherCostView;
	private Button goRuleButton;
	
	/*********** twoway **********/
	private LinearLayout backView;
	
	private RelativeLayout twowayCostView;
	private TextView twowayGoAdultCostView;
	private TextView twowayGoChildCostView;
	private TextView twowayBackAdultCostView;
	private TextView twowayBackChildCostView;
	private TextView twowayTotalCostView;
	private TextView twowayVouchersCostView;
	private TextView backDateView;
	private TextView backCityView;
	private TextView backFlightNameView;
	private TextView backCabinNameView;
	private TextView backStartTimeView;
	private TextView backStartTerminalView;
	private TextView backEndTimeView;
	private TextView backEndTerminalView;
	private TextView backTotalPriceView;
	private TextView backPriceView;
	private TextView backOtherCostView;
	private Button backRuleButton;
	
	/*************** 意外险 *************/
	private RelativeLayout accidentView;
	private TextView accidentTextView;
	private Button accidentButton;
	AlertDialog accidentExplainDialog;
	private TextView accidentExplainView;
	
	private TextView onewayAccidentView;
	private TextView twowayGoAccidentView;
	private TextView twowayBackAccidentView;
	
	/**
	 * Recomputed from zero on every computePrices call and read only inside that method.
	 */
	private int adultTotal;
	private int childTotal;
	private int onewayTotal;
	private int goAdultTotal;
	private int goChildTotal;
	private int backAdultTotal;
	private int backChildTotal;
	private int twowayTotal;
	
	/**
	 * Shown in each cost line. In a round trip the same counts serve both legs, because every
	 * passenger is charged on both.
	 */
	private int adultCount;
	private int childCount;

	private TextView onewayActivityTitleView;
	private TextView twowayActivityTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_confirm_activity);
		
		// bindViews must run first because every later step writes to the view fields, and
		// setListeners needs the buttons it binds. fillConfirmInfo and computePrices call
		// goFlight.getCabin(), and backFlight.getCabin() for a round trip, so the flight extras
		// must carry a cabin.
		Intent intent=getIntent();
		activityId = intent.getStringExtra("activity_id");
		activityName = intent.getStringExtra("activity_name");
		voucherCost = intent.getIntExtra("real_voucher_cost", 0);
		vouchersId = intent.getStringExtra("vouchers_id");
		goFlight = (Flight) intent.getSerializableExtra("go_flight");
		backFlight = (Flight) intent.getSerializableExtra("back_flight");
		startCityName = intent.getStringExtra("start_city_name");
		endCityName = intent.getStringExtra("end_city_name");
		startDate = intent.getStringExtra("start_date");
		endDate = intent.getStringExtra("end_date");
		// Unchecked casts: the extras must hold lists of these element types, or a
		// ClassCastException surfaces later when elements are read.
		passengers = (List<Passenger>) intent.getSerializableExtra("passenger_list");
		cards = (List<Card>) intent.getSerializableExtra("card");
		cardYear = intent.getStringExtra("year");
		cardMonth = intent.getStringExtra("month");
		bankName = intent.getStringExtra("bank_name");
		tripType = intent.getStringExtra("mark");
		isInsurance = intent.getStringExtra("isInsurance");
		goAccidentCount = intent.getIntExtra("goAccident", 0);
		backAccidentCount = intent.getIntExtra("backAccident", 0);
		
		bindViews();
		setListeners();
		fillConfirmInfo();
		setupPassengerList();
		computePrices();
		
		// Dialogs, the flights list and the progress dialog are only used after a click, so they
		// can be built after the screen is filled, but all must exist before onClick runs.
		initDialogs();
		fillCabinData();
		initProgressDialog();
	}
	
	/**
	 * this dialog for showing waiting for server return message 
	 */
	private void initProgressDialog() {
		// Not cancelable, so the back key cannot dismiss it while the order request is pending.
		// submitOrder shows it.
		progressDialog = new ProgressDialog(context);
    	progressDialog.setMessage(getResources().getString(R.string.submiting));
    	progressDialog.setCancelable(false);
	}

	/**
	 * set dialog property ,such as title content button and so on
	 */
	private void initDialogs() {
		// Inflated without a parent because the dialog hosts the view. The minimum height gives
		// the dialog body at least 300 pixels even for short rule text.
		View ruleView = LayoutInflater.from(context).inflate(R.layout.rule_view, null);
		ruleView.setMinimumHeight(300);
		ruleTextView = (TextView) ruleView.findViewById(R.id.rule_text);
		// Built once and reused for both legs' rules.
		ruleDialog = new AlertDialog.Builder(context).setTitle(R.string.flight_rule)
				.setView(ruleView)
				.setPositiveButton(R.string.know,new KnowClickListener(this))
				.create();
		
		// Retry passes this activity to RetryClickListener. The negative button has no listener,
		// so tapping it only dismisses the dialog, as an AlertDialog does after any button click.
		networkErrorDialog = new AlertDialog.Builder(context)
				.setMessage(getString(R.string.flight_order_network_error))
				.setPositiveButton(getString(R.string.flight_order_again),new RetryClickListener(this))
				.setNegativeButton(getString(R.string.CANCEL), null)
				.create();
		
		// 意外险说明对话框
		View accidentExplainView = LayoutInflater.from(context).inflate(R.layout.rule_view, null);
		accidentExplainView.setMinimumHeight(300);
		// The local variable shadows the field, hence the explicit this.
		this.accidentExplainView = (TextView) accidentExplainView.findViewById(R.id.rule_text);
		this.accidentExplainView.setText(getResources().getString(R.string.flight_accident_explain_dialog));
		accidentExplainDialog = new AlertDialog.Builder(context)
				.setTitle(getResources().getString(R.string.flight_accident_explain))
				.setView(accidentExplainView)
				.setPositiveButton(R.string.know,new AccidentKnowClickListener(this))
				.create();
	}

	/**
	 * Copies the selected cabin's values onto the flight's own fields, turning numeric ones into
	 * strings with String.valueOf, so the submitted flight objects carry them directly.
	 * outTicketCity takes FlightMainActivity's static startCity for the outbound leg and endCity
	 * for the return leg.
	 */
	private void fillCabinData() {
		goFlight.rys1 = String.valueOf(goFlight.getCabin().getRys1());
		goFlight.rys2 = String.valueOf(goFlight.getCabin().getRys2());
		goFlight.rys3 = String.valueOf(goFlight.getCabin().getRys3());
		goFlight.jjf = String.valueOf(goFlight.getCabin().getJjf());
		goFlight.pj = String.valueOf(goFlight.getCabin().getPj());
		goFlight.pj2 = goFlight.getCabin().getPj2();
		goFlight.pj3 = goFlight.getCabin().getPj3();
		goFlight.cw = goFlight.getCabin().getCw();
		goFlight.tgqcn = goFlight.getCabin().getTgqcn();
		goFlight.ps = goFlight.getCabin().getPs();
		goFlight.rate = goFlight.getCabin().getRate();
		goFlight.isspec = goFlight.getCabin().getIsspec();
		goFlight.outticketdata = goFlight.getCabin().getOutticketdata();
		goFlight.tstopata = goFlight.getCabin().getTstopata();
		goFlight.outTicketCity = FlightMainActivity.startCity;
		// flights.get(0) is goFlight itself, so this sets goFlight's cabin list to null. The list
		// is not cleared first, so a second call would append the same legs again.
		flights.add(goFlight);
		flights.get(0).setCabinList(null);

		// Only "0" adds the return leg, even though fillConfirmInfo treats any value other than
		// "1" as a round trip.
		if ("0".equals(tripType)) {
			backFlight.rys1 = String.valueOf(backFlight.getCabin().getRys1());
			backFlight.rys2 = String.valueOf(backFlight.getCabin().getRys2());
			backFlight.rys3 = String.valueOf(backFlight.getCabin().getRys3());
			backFlight.jjf = String.valueOf(backFlight.getCabin().getJjf());
			backFlight.pj = String.valueOf(backFlight.getCabin().getPj());
			backFlight.pj2 = backFlight.getCabin().getPj2();
			backFlight.pj3 = backFlight.getCabin().getPj3();
			backFlight.cw = backFlight.getCabin().getCw();
			backFlight.tgqcn = backFlight.getCabin().getTgqcn();
			backFlight.ps = backFlight.getCabin().getPs();
			backFlight.rate = backFlight.getCabin().getRate();
			backFlight.isspec = backFlight.getCabin().getIsspec();
			backFlight.outticketdata = backFlight.getCabin().getOutticketdata();
			backFlight.tstopata = backFlight.getCabin().getTstopata();
			backFlight.outTicketCity = FlightMainActivity.endCity;
			flights.add(backFlight);
			flights.get(1).setCabinList(null);
		}
	}

	private void setupPassengerList() {
		passengerAdapter = new PassengerListAdapter(passengers, context);
		passengerListView.setAdapter(passengerAdapter);
		ListViewUtil.setListViewHeight(passengerListView, 916, 0);
		// Disabled so the passenger list is display-only and its rows take no clicks.
		passengerListView.setEnabled(false);
		
	}
	
	/**
	 * Holds the task returned by the most recent submitOrder call.
	 */
	private RequestTask submitTask;
	/**
	 * Shows the modal progress dialog before starting the request, so the screen takes no further
	 * taps while it is pending. OrderSubmitCallback receives this activity, and "flight_order" is
	 * passed to the factory along with the flights, passengers and cards.
	 */
	final void submitOrder() {
		progressDialog.show();
		submitTask = RequestFactory.createRequest(new OrderSubmitCallback(this), flights, passengers, cards, "flight_order");
	}

	/**
	 * Looks up views in flight_order_confirm_activity, so it must run after setContentView.
	 */
	protected void bindViews() {
		// bind list view
		passengerListView = (ListView) findViewById(R.id.list_view);

		phoneView = (TextView) findViewById(R.id.phone_num);
		bankView = (TextView) findViewById(R.id.bank);
		cardNumView = (TextView) findViewById(R.id.card_num);
		yearView = (TextView) findViewById(R.id.year);
		monthView = (TextView) findViewById(R.id.month);
		checkNumView = (TextView) findViewById(R.id.check_num);
		nameView = (TextView) findViewById(R.id.name);
		idCardNumView = (TextView) findViewById(R.id.id_card_num);
		cardTypeView = (TextView) findViewById(R.id.card_type);

		// submit
		submitButton = (Button) findViewById(R.id.submit);
		//notice text
		noticeTextView = (TextView) findViewById(R.id.flight_order_notice_text);
		
		//activity
		activityView = (RelativeLayout) findViewById(R.id.activity_view);
		activityNameView = (TextView) findViewById(R.id.activity_name);
		
		// oneway
		goView = (LinearLayout) findViewById(R.id.go_view);
		onewayCostView = (RelativeLayout) findViewById(R.id.oneway_cost_view);
		onewayAdultCostView = (TextView) findViewById(R.id.oneway_adult_cost);
		onewayChildCostView = (TextView) findViewById(R.id.oneway_child_cost);
		onewayTotalCostView = (TextView) findViewById(R.id.oneway_total_cost);
		onewayVouchersCostView = (TextView) findViewById(R.id.oneway_vouchers_cost);
		goDateView = (TextView) findViewById(R.id.go_date);
		goCityView = (TextView) findViewById(R.id.go_city);
		goFlightNameView = (TextView) findViewById(R.id.go_flight_name);
		goCabinNameView = (TextView) findViewById(R.id.go_cabin_name);
		goStartTimeView = (TextView) findViewById(R.id.go_start_time);
		goStartTerminalView = (TextView) findViewById(R.id.go_start_terminal);
		goEndTimeView = (TextView) findViewById(R.id.go_end_time);
		goEndTerminalView = (TextView) findViewById(R.id.go_end_terminal);
		goTotalPriceView = (TextView) findViewById(R.id.go_total_price);
		goPriceView = (TextView) findViewById(R.id.go_price);
		goOtherCostView = (TextView) findViewById(R.id.go_other_cost);
		goRuleButton = (Button) findViewById(R.id.go_rule);
		
		// twoway
		backView = (LinearLayout) findViewById(R.id.back_view);
		twowayCostView = (RelativeLayout) findViewById(R.id.twoway_cost_view);
		twowayGoAdultCostView = (TextView) findViewById(R.id.twoway_go_adult_cost);
		twowayGoChildCostView = (TextView) findViewById(R.id.twoway_go_child_cost);
		twowayBackAdultCostView = (TextView) findViewById(R.id.twoway_back_adult_cost);
		twowayBackChildCostView = (TextView) findViewById(R.id.twoway_back_child_cost);
		twowayTotalCostView = (TextView) findViewById(R.id.twoway_total_cost);
		twowayVouchersCostView = (TextView) findViewById(R.id.twoway_vouchers_cost);
		backDateView = (TextView) findViewById(R.id.back_date);
		backCityView = (TextView) findViewById(R.id.back_city);
		backFlightNameView = (TextView) findViewById(R.id.back_flight_name);
		backCabinNameView = (TextView) findViewById(R.id.back_cabin_name);
		backStartTimeView = (TextView) findViewById(R.id.back_start_time);
		backStartTerminalView = (TextView) findViewById(R.id.back_start_terminal);
		backEndTimeView = (TextView) findViewById(R.id.back_end_time);
		backEndTerminalView = (TextView) findViewById(R.id.back_end_terminal);
		backTotalPriceView = (TextView) findViewById(R.id.back_total_price);
		backPriceView = (TextView) findViewById(R.id.back_price);
		backOtherCostView = (TextView) findViewById(R.id.back_other_cost);
		backRuleButton = (Button) findViewById(R.id.back_rule);
		
		// 意外险
		accidentView = (RelativeLayout) findViewById(R.id.relative_accident);
		accidentTextView = (TextView) findViewById(R.id.tv_accident);
		accidentButton = (Button) findViewById(R.id.btn_accident);
		onewayAccidentView = (TextView) findViewById(R.id.oneway_accident);
		twowayGoAccidentView = (TextView) findViewById(R.id.twoway_go_accident);
		twowayBackAccidentView = (TextView) findViewById(R.id.twoway_back_accident);
		
		// 机票优惠券标题
		onewayActivityTitleView = (TextView) findViewById(R.id.tv_oneway_activity_title);
		twowayActivityTitleView	= (TextView) findViewById(R.id.tv_twoway_activity_title);
	}

	/**
	 * All four buttons share this activity's onClick, which dispatches on the view id.
	 */
	protected void setListeners() {
		goRuleButton.setOnClickListener(this);
		backRuleButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		accidentButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_rule:
			ruleTextView.setText(goFlight.getCabin().getTgqcn());
			ruleDialog.show();
			break;
		case R.id.back_rule:
			ruleTextView.setText(backFlight.getCabin().getTgqcn());
			ruleDialog.show();
			break;
		// 意外险
		case R.id.btn_accident:
			accidentExplainDialog.show();
			break;
			
		case R.id.submit:
			// Logs with this class name, then submits.
			ActionLogger.log("", getClass().getName());
				submitOrder();
			break;
		}
	}
	
	/**
	 * Fills the notice, card and holder details, the itinerary and the activity row, then
	 * delegates the accident rows to updateAccidentInfo.
	 */
	private void fillConfirmInfo() {
		
		// The notice switches to flight_order_notice2 when any shown leg's ps parses below 9, for
		// example ps "5" on either leg of a round trip, and uses flight_order_notice1 otherwise.
		// Integer.valueOf throws NumberFormatException if ps is not a decimal integer.
		if ("1".equals(tripType)) {
			if (Integer.valueOf(goFlight.getCabin().getPs()) < 9) {
				noticeTextView.setText(getResources().getString(R.string.flight_order_notice2));
			} else {
				noticeTextView.setText(getResources().getString(R.string.flight_order_notice1));
			}
		} else {
			if (Integer.valueOf(goFlight.getCabin().getPs()) < 9 || Integer.valueOf(backFlight.getCabin().getPs()) < 9) {
				noticeTextView.setText(getResources().getString(R.string.flight_order_notice2));
			} else {
				noticeTextView.setText(getResources().getString(R.string.flight_order_notice1));
			}
		}
		
		Card card = cards.get(0);
		
		// credit card info
		phoneView.setText(card.getTelephone());
		bankView.setText(bankName);
		String str = card.getChargeCard();
		// Inserts a space before every fourth character after the first, grouping the number in
		// fours: "1234567890123456" becomes "1234 5678 9012 3456", and "123" stays unchanged.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (i % 4 == 0 && i != 0) {
				buffer.append(" ");
				buffer.append(str.charAt(i));
			} else {
				buffer.append(str.charAt(i));
			}
		}
		cardNumView.setText(buffer.toString());
		yearView.setText(cardYear);
		// Pads a one-digit month, so "3" shows as "03" and "12" is left as is; cardMonth must be
		// non-null.
		if(cardMonth.length()<2){
			monthView.setText("0"+cardMonth);
		}else{
			monthView.setText(cardMonth);
		}
		checkNumView.setText(card.getChargeValidateNo());

		nameView.setText(card.getCardHolder());
		if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_sfz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_hz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_hxz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_tbz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_jrz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_gtxz));
		} else if (card.getPapertype().equals("")) {
			cardTypeView.setText(getString(R.string.flight_qt));
		}

		idCardNumView.setText(card.getPaperId());

		// single or round trip
		if ("1".equals(tripType)) {
			goView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.GONE);
			onewayCostView.setVisibility(View.VISIBLE);
			twowayCostView.setVisibility(View.GONE);
		} else {
			goView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);
			onewayCostView.setVisibility(View.GONE);
			twowayCostView.setVisibility(View.VISIBLE);
			
			// back flight view
			backDateView.setText(endDate);
			// The return leg reverses the cities: if the outbound shows "A-B", this shows "B-A".
			backCityView.setText(endCityName + "-" + startCityName);
			backFlightNameView.setText(backFlight.hkgs + " " + backFlight.hkgscode + backFlight.hbh);
			// Label is the name from FlightDetailsActivity.getCabinName, then "/", then the
			// cabin's cw.
			backCabinNameView.setText(FlightDetailsActivity.getCabinName(backFlight.hkgs, backFlight.hkgscode, backFlight.getCabin().getCw(),backFlight.jx,context)+"/"+backFlight.getCabin().getCw());
			backStartTimeView.setText(backFlight.qfsj);
			backStartTerminalView.setText(backFlight.qfjcnm + backFlight.terminal);
			backEndTimeView.setText(backFlight.ddsj);
			backEndTerminalView.setText(backFlight.ddjcnm);
			// The parentheses add the three cabin values numerically before appending them to the
			// currency prefix. Without them, string concatenation would join the digits, so pj
			// 800, jjf 50 and rys1 50 would read 8005050 instead of 900.
			backTotalPriceView.setText(getString(R.string.rmb)+(backFlight.getCabin().getPj() + backFlight.getCabin().getJjf() + backFlight.getCabin().getRys1()));
			backPriceView.setText(getString(R.string.rmb)+backFlight.getCabin().getPj());
			// Other cost is jjf plus rys1; with the priced line above, the two parts add up to the
			// leg total.
			backOtherCostView.setText(getString(R.string.rmb)+(backFlight.getCabin().getJjf() + backFlight.getCabin().getRys1()));
		}
		
		// go flight view
		goDateView.setText(startDate);
		goCityView.setText(startCityName + "-" + endCityName);
		goFlightNameView.setText(goFlight.hkgs + " " + goFlight.hkgscode + goFlight.hbh);
		goCabinNameView.setText(FlightDetailsActivity.getCabinName(goFlight.hkgs, goFlight.hkgscode, goFlight.getCabin().getCw(),goFlight.jx,context)+"/"+goFlight.getCabin().getCw());
		goStartTimeView.setText(goFlight.qfsj);
		goStartTerminalView.setText(goFlight.qfjcnm + goFlight.terminal);
		goEndTimeView.setText(goFlight.ddsj);
		goEndTerminalView.setText(goFlight.ddjcnm);
		goTotalPriceView.setText(getString(R.string.rmb)+(goFlight.getCabin().getPj() + goFlight.getCabin().getJjf() + goFlight.getCabin().getRys1()));
		goPriceView.setText(getString(R.string.rmb)+goFlight.getCabin().getPj());
		goOtherCostView.setText(getString(R.string.rmb)+(goFlight.getCabin().getJjf() + goFlight.getCabin().getRys1()));
		
		// activity
		if (activityId != null && !activityId.equals("")) {
			activityView.setVisibility(View.VISIBLE);
			activityNameView.setText(activityName);
		} else if (vouchersId != null && !vouchersId.equals("")) { // 优惠码
			activityView.setVisibility(View.VISIBLE);
			activityNameView.setText(getResources().getString(R.string.flight_vouchers_code2)+vouchersId);
		} else {
			activityView.setVisibility(View.GONE);
		}
		
		//根据单程或往返来显示意外险费用和标题
		updateAccidentInfo();
		
	}

	/**
	 * 根据单程或往返来显示意外险费用和标题
	 */
	public void updateAccidentInfo() {
		// With isInsurance "1", every accident row of the active layout is hidden. Otherwise the
		// summary row formats flight_accident_unit with one count for one-way, or the sum of both
		// legs for a round trip (go 2 and back 1 give 3), and each leg's line shows its own count.
		if (tripType.equals("1")) {
			if (isInsurance.equals("1")) {
				accidentView.setVisibility(View.GONE);
				onewayAccidentView.setVisibility(View.GONE);
			} else {
				accidentView.setVisibility(View.VISIBLE);
				accidentTextView.setVisibility(View.VISIBLE);
				accidentTextView.setText(getResources().getString(R.string.flight_accident_unit, goAccidentCount));
				onewayAccidentView.setVisibility(View.VISIBLE);
				onewayAccidentView.setText(getResources().getString(R.string.flight_accident_show, goAccidentCount));
			}
		} else {
			if (isInsurance.equals("1")) {
				accidentView.setVisibility(View.GONE);
				twowayGoAccidentView.setVisibility(View.GONE);
				twowayBackAccidentView.setVisibility(View.GONE);
			} else {
				accidentView.setVisibility(View.VISIBLE);
				twowayGoAccidentView.setVisibility(View.VISIBLE);
				twowayBackAccidentView.setVisibility(View.VISIBLE);
				accidentTextView.setText(getResources().getString(R.string.flight_accident_unit, goAccidentCount+backAccidentCount));
				twowayGoAccidentView.setText(getResources().getString(R.string.flight_accident_show, goAccidentCount));
				twowayBackAccidentView.setText(getResources().getString(R.string.flight_accident_show, backAccidentCount));
			}
		}
	}

	/**
	 * Resets every total and count first, so the method can be re-run without carrying over old
	 * sums.
	 */
	private void computePrices() {
		adultTotal = 0;
		childTotal = 0;
		onewayTotal = 0;
		goAdultTotal = 0;
		goChildTotal = 0;
		backAdultTotal = 0;
		backChildTotal = 0;
		twowayTotal = 0;
		adultCount = 0;
		childCount = 0;
		if ("1".equals(tripType)) {
			
			// A passenger whose type passes the first test is charged pj + rys1 + jjf and counted
			// as an adult; every other passenger is charged pj2 + rys2 and counted as a child.
			for (int i=0;i<passengers.size();i++) {
				if (passengers.get(i).getType().equals("")) {
					adultTotal += goFlight.getCabin().getPj()+ goFlight.getCabin().getRys1()+ goFlight.getCabin().getJjf();
					adultCount++;
				} else {
					childTotal += goFlight.getCabin().getPj2()+ goFlight.getCabin().getRys2();
					childCount++;
				}
			}
			
			onewayTotal = adultTotal + childTotal;
			
			// Each cost line shows the count and the per-ticket price, not the subtotal. It is
			// hidden when its subtotal is zero, for example when no passenger of that kind is
			// listed.
			if (adultTotal != 0) {
				onewayAdultCostView.setVisibility(View.VISIBLE);
				onewayAdultCostView.setText(getString(R.string.flight_adult)+adultCount+getString(R.string.flight_rmb2)+(goFlight.getCabin().getPj()+goFlight.getCabin().getRys1()+goFlight.getCabin().getJjf())+getString(R.string.flight_unit_ticket));
			} else {
				onewayAdultCostView.setVisibility(View.GONE);
			}
			if (childTotal != 0) {
				onewayChildCostView.setVisibility(View.VISIBLE);
				onewayChildCostView.setText(getString(R.string.flight_child)+childCount+getString(R.string.flight_rmb2)+(goFlight.getCabin().getPj2()+goFlight.getCabin().getRys2())+getString(R.string.flight_unit_ticket));
			} else {
				onewayChildCostView.setVisibility(View.GONE);
			}
			
			// The shown total is the fare total minus voucherCost plus 20 per accident unit.
			// Example: two adults with pj 800, rys1 50 and jjf 50 give adultTotal 1800, and with
			// voucherCost 100 and goAccidentCount 2 the total reads 1800 - 100 + 40 = 1740.
			if (onewayTotal != 0) {
				if (voucherCost != 0) {
					onewayTotalCostView.setText(getString(R.string.flight_rmb) + (onewayTotal - voucherCost + goAccidentCount*20));
					onewayVouchersCostView.setVisibility(View.VISIBLE);
					onewayActivityTitleView.setVisibility(View.VISIBLE);
					// Only the null check picks the label: any non-null activityId, even an empty
					// one, uses flight_activity_cost, and otherwise flight_vouchers_cost is used.
					if (activityId != null) {
						onewayVouchersCostView.setText(getString(R.string.flight_activity_cost, voucherCost));
					} else {
						onewayVouchersCostView.setText(getString(R.string.flight_vouchers_cost, voucherCost));
					}
				} else {
					onewayTotalCostView.setText(getString(R.string.flight_rmb) + (onewayTotal+ goAccidentCount*20));
					onewayVouchersCostView.setVisibility(View.GONE);
					onewayActivityTitleView.setVisibility(View.GONE);
				}
			} else {
				// A zero fare total leaves the total text empty.
				onewayTotalCostView.setText("");
			}
		} else {
			
			// Each passenger is counted once but charged on both legs. For example, two adults add
			// two outbound adult fares to goAdultTotal and two return adult fares to
			// backAdultTotal.
			for (int i=0;i<passengers.size();i++) {
				if (passengers.get(i).getType().equals("")) {
					goAdultTotal += goFlight.getCabin().getPj()+ goFlight.getCabin().getRys1()+ goFlight.getCabin().getJjf();
					backAdultTotal += backFlight.getCabin().getPj()+ backFlight.getCabin().getRys1()+ backFlight.getCabin().getJjf();
					adultCount++;
				} else {
					goChildTotal += goFlight.getCabin().getPj2()+ goFlight.getCabin().getRys2();
					backChildTotal += backFlight.getCabin().getPj2()+ backFlight.getCabin().getRys2();
					childCount++;
				}
			}
			
			// Sums all four leg subtotals before the voucher and accident adjustments.
			twowayTotal = goAdultTotal + backAdultTotal + goChildTotal + backChildTotal;
			
			if (goAdultTotal != 0) {
				twowayGoAdultCostView.setVisibility(View.VISIBLE);
				twowayGoAdultCostView.setText(getString(R.string.flight_adult)+adultCount+getString(R.string.flight_rmb2)+(goFlight.getCabin().getPj()+goFlight.getCabin().getRys1()+goFlight.getCabin().getJjf())+getString(R.string.flight_unit_ticket));
			} else {
				twowayGoAdultCostView.setVisibility(View.GONE);
			}
			if (backAdultTotal != 0) {
				twowayBackAdultCostView.setVisibility(View.VISIBLE);
				twowayBackAdultCostView.setText(getString(R.string.flight_adult)+adultCount+getString(R.string.flight_rmb2)+(backFlight.getCabin().getPj()+backFlight.getCabin().getRys1()+backFlight.getCabin().getJjf())+getString(R.string.flight_unit_ticket));
			} else {
				twowayBackAdultCostView.setVisibility(View.GONE);
			}
			if (goChildTotal != 0) {
				twowayGoChildCostView.setVisibility(View.VISIBLE);
				twowayGoChildCostView.setText(getString(R.string.flight_child)+childCount+getString(R.string.flight_rmb2)+(goFlight.getCabin().getPj2()+goFlight.getCabin().getRys2())+getString(R.string.flight_unit_ticket));
			} else {
				twowayGoChildCostView.setVisibility(View.GONE);
			}
			if (backChildTotal != 0) {
				twowayBackChildCostView.setVisibility(View.VISIBLE);
				twowayBackChildCostView.setText(getString(R.string.flight_child)+childCount+getString(R.string.flight_rmb2)+(backFlight.getCabin().getPj2()+backFlight.getCabin().getRys2())+getString(R.string.flight_unit_ticket));
			} else {
				twowayBackChildCostView.setVisibility(View.GONE);
			}
			if (twowayTotal != 0) {
				if (voucherCost != 0) {
					// Accident units from both legs are added at 20 each, so go 2 and back 1 add
					// 60. The voucher is subtracted once for the whole trip.
					twowayTotalCostView.setText(getString(R.string.flight_rmb) + (twowayTotal - voucherCost + (goAccidentCount+backAccidentCount)*20));
					twowayVouchersCostView.setVisibility(View.VISIBLE);
					twowayActivityTitleView.setVisibility(View.VISIBLE);
					if (activityId != null) {
						twowayVouchersCostView.setText(getString(R.string.flight_activity_cost, voucherCost));
					} else {
						twowayVouchersCostView.setText(getString(R.string.flight_vouchers_cost, voucherCost));
					}
				} else {
					twowayTotalCostView.setText(getString(R.string.flight_rmb) + (twowayTotal + (goAccidentCount+backAccidentCount)*20));
					twowayVouchersCostView.setVisibility(View.GONE);
					twowayActivityTitleView.setVisibility(View.GONE);
				}
			} else {
				// A zero fare total leaves the total text empty.
				twowayTotalCostView.setText("");
			}
			
		}
	}

	

}
