/*
 * Shows a flight order for confirmation and submits it. onCreate reads the chosen flights,
 * passengers, card details, discount and accident-insurance choices from the launching Intent into
 * fields. It then binds views, fills the trip, card and passenger sections, and computes fare
 * totals per leg. Last, it builds the upload lists flightList and cards. tripType "1" shows only
 * the outbound leg; any other value shows both legs, but only "0" adds the return flight to
 * flightList. The submit button shows a progress dialog, uppercases passenger names and builds the
 * order request from passengers, flightList and cards, with a callback bound to this activity.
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
import cn.com.altara.client12580.util.ListViewUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.Card;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.PassengerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 */
public class FlightOrderConfirmActivity extends BaseActivity{
	/**
	 * Field initializers run after the Activity object exists, so this context is usable for the
	 * dialogs and adapter built in onCreate.
	 */
	private Context context = this;
	private ListView passengerListView;// 乘客信息列表

	/**
	 * Filled once by bindOrderInfo from the card fields read in onCreate; nothing here changes
	 * them afterwards.
	 */
	private TextView phoneNumView, bankView, cardNumView, yearView, monthView,
			checkNumView, nameView, cardTypeView, idCardNumView;// 信用卡信息
	private Button submitButton;// 提交
	private TextView flightNoticeView;// 机票预订提示
	private RelativeLayout activityView;// 活动优惠券
	private TextView activityNameView;// 活动名称

	private LinearLayout goView;// 去程布局
	private RelativeLayout onewayCostView;// 单程费用
	private TextView onewayAdultCostView;
	private TextView onewayChildCostView;
	private TextView onewayTotalCostView;
	/**
	 * Shown only when realVoucherCost is non-zero; updatePriceViews picks the activity label when
	 * activityId is non-null and the voucher label otherwise.
	 */
	private TextView oneWayVouchersCostView;// 机票券或活动抵扣费用

	private TextView goDateView, goCityView;// 去程日期、地点
	private TextView goFlightNameView;// 去程航班名称
	private TextView goCabinNameView;// 去程舱位名称
	private TextView goStartTimeView;// 去程起飞时间
	private TextView goStartTerminalView;// 去程起飞机场
	private TextView goEndTimeView;// 去程降落时间
	private TextView goEndTerminalView;// 去程降落机场
	private TextView goTotalPriceView;// 去程全价
	private TextView goPriceView;// 去程单价
	private TextView goOtherCostView;// 去程其它费用
	private Button goRuleButton;// 去程退改签规则按钮

	private LinearLayout backView;// 返程布局
	private RelativeLayout twoWayCostView;// 往返费用
	private TextView twoWayGoAdultCostView;
	private TextView twoWayGoChildCostView;
	private TextView twoWayBackAdultCostView;
	private TextView twoWayBackChildCostView;
	private TextView twoWayTotalCostView;
	private TextView twoWayVouchersCostView;// 机票券或活动抵扣费用

	private TextView backDateView, backCityView;// 返程日期、地点
	private TextView backFlightNameView;// 返程航班名称
	private TextView backCabinNameView;// 返程舱位名称
	private TextView backStartTimeView;// 返程起飞时间
	private TextView backStartTerminalView;// 返程起飞机场
	private TextView backEndTimeView;// 返程降落时间
	private TextView backEndTerminalView;// 返程降落机场
	private TextView backTotalPriceView;// 返程全价
	private TextView backPriceView;// 返程单价
	private TextView backOtherCostView;// 返程其它费用
	private Button backRuleButton;// 返程退改签规则按钮

	private RelativeLayout accidentView;
	private TextView accidentTextView;// 意外险
	private Button accidentButton;// 意外险介绍
	private TextView accidentExplainView;
	/**
	 * Built once in initDialogs and only shown on click, so initDialogs must run before any click
	 * is handled.
	 */
	AlertDialog accidentDialog;// 意外险介绍对话框
	/**
	 * One dialog serves both legs: onClick writes the chosen leg's getTgqcn() text into the shared
	 * ruleView right before showing it.
	 */
	AlertDialog ruleDialog;// 退改签规则对话框
	AlertDialog networkErrorDialog;// 网络错误对话框
	private TextView ruleView;
	private TextView onewayAccidentView;
	private TextView twoWayGoAccidentView;
	private TextView twoWayBackAccidentView;
	private TextView onewayActivityTitleView;
	private TextView twoWayActivityTitleView;
	/**
	 * The one-way totals are reset to zero at the start of updatePriceViews and then summed over
	 * passengers.
	 */
	private int oneWayAdultTotal;
	private int oneWayChildTotal;
	private int oneWayTotal;

	/**
	 * The round-trip totals are kept per leg and per passenger group so that each cost row can be
	 * hidden on its own when its sum is zero.
	 */
	private int twoWayGoAdultTotal;
	private int twoWayBackAdultTotal;
	private int twoWayGoChildTotal;
	private int twoWayBackChildTotal;
	private int twoWayTotal;

	private PassengerAdapter passengerAdapter;
	private RequestTask orderRequest;
	ProgressDialog submitDialog;
	/**
	 * Counted in the same loop that sums the fares; the cost rows print these counts next to the
	 * per-ticket price.
	 */
	private int adultCount;// 乘客中成人数
	private int childCount;// 乘客中儿童数

	String bankName;
	private String bankId, cardNum, checkNum;
	String cardYear, cardMonth;
	private String holderName, idCardNum, cardType;
	/**
	 * Starts non-null, but onCreate overwrites it with getStringExtra, which gives null when the
	 * extra is absent.
	 */
	private String phoneNum = "";

	/**
	 * These placeholder objects are replaced in onCreate by the Intent extras, so their initial
	 * values are never read.
	 */
	Flight goFlight = new Flight();// 去程航班信息
	Flight backFlight = new Flight();// 返程航班信息
	String tripType;// 行程类型：往返或单程
	String startCity, startDate;// 出发城市、出发日期
	private String startDate2;
	String endCity, backDate;// 到达城市、返程日期
	private String backDate2;
	String activityId, activityName;// 活动id和活动名称
	/**
	 * Zero, the Intent default, means no deduction: the discount rows stay hidden and the totals
	 * are not reduced.
	 */
	int realVoucherCost;// 实际抵扣金额
	String vouchersId;// 机票券号
	String isInsurance;// 是否已投保为旅行保险
	/**
	 * Each unit adds 20 to the displayed total, and the count is printed in the accident views.
	 */
	int goAccident;// 是否购买意外险,如果不为0,值为去程意外险数量
	int backAccident;// 返程意外险数量

	/**
	 * Receives goFlight and, only when tripType is "0", backFlight in fillFlightCabins;
	 * submitOrder then passes it to the request factory.
	 */
	private List<Flight> flightList = new ArrayList<Flight>();// 上传用航班集合
	List<Passenger> passengers = new ArrayList<Passenger>();// 乘客集合
	/**
	 * Holds the single Card built by buildCardInfo, which fillFlightCabins calls once during
	 * onCreate.
	 */
	List<Card> cards = new ArrayList<Card>();// 信用卡集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_confirm_activity);

		// 接收上一页面传递过来的数据
		Intent intent = getIntent();
		{
			// A cast from getSerializableExtra; the rest of the code calls getCabin() on both
			// flights, so the extras it needs must be present.
			goFlight = (Flight) intent.getSerializableExtra("go_flight");// 去程航班信息
			backFlight = (Flight) intent.getSerializableExtra("back_flight");// 返程航班信息
			tripType = intent.getStringExtra("mark");// 行程类型：往返或单程
			// An unchecked cast of the serialized list; submitOrder later changes the names of the
			// Passenger objects it holds.
			passengers = (List<Passenger>) intent
					.getSerializableExtra("passenger_list");// 乘客集合
			startCity = intent.getStringExtra("start_city");// 出发城市
			startDate = intent.getStringExtra("start_date");// 出发日期
			startDate2 = intent.getStringExtra("");
			endCity = intent.getStringExtra("end_city");// 到达城市
			backDate = intent.getStringExtra("back_date");// 返程日期
			backDate2 = intent.getStringExtra("");
			phoneNum = intent.getStringExtra("phone_num");// 联系电话
			bankName = intent.getStringExtra("bank_name");// 发卡行名称
			bankId = intent.getStringExtra("bank_id");// 发卡行id
			cardNum = intent.getStringExtra("card_num");// 信用卡号
			cardYear = intent.getStringExtra("year");// 有效年份
			cardMonth = intent.getStringExtra("month");// 有效月份
			checkNum = intent.getStringExtra("check");// 校验码
			holderName = intent.getStringExtra("name");// 持卡人姓名
			idCardNum = intent.getStringExtra("");// 证件号码
			cardType = intent.getStringExtra("card_type");// 证件类型
			activityId = intent.getStringExtra("activity_id");// 活动id
			activityName = intent.getStringExtra("activity_name");// 活动名称
			// Missing int extras fall back to 0, which the price and insurance code treats as no
			// deduction and no insurance units.
			realVoucherCost = intent.getIntExtra("real_voucher_cost", 0);// 实际抵扣金额
			vouchersId = intent.getStringExtra("vouchers_id");// 机票券号
			isInsurance = intent.getStringExtra("isInsurance");// 是否已投保为旅行保险
			goAccident = intent.getIntExtra("goAccident", 0);// 是否购买意外险,如果购买，值为去程意外险数量
			backAccident = intent.getIntExtra("backAccident", 0);// 是否购买意外险,如果购买，值为返程意外险数量
		}
		// bindViews must come first because every later step writes to the views it looks up.
		// initDialogs creates the ruleView that onClick writes to.
		bindViews();// 绑定控件id
		bindListeners();// 绑定监听器
		bindOrderInfo();// 绑定要显示的数据
		initPassengerList();// 初始化乘客列表
		updatePriceViews();// 更新费用信息
		initDialogs();// 初始化对话框
		fillFlightCabins();// 构造待上传数据
		initSubmitDialog();
	}

	/**
	 * 初始化提交订单对话框
	 */
	private void initSubmitDialog() {
		// Built once and reused by submitOrder; setCancelable(false) keeps the Back key from
		// dismissing it while an order is being submitted.
		submitDialog = new ProgressDialog(context);
		submitDialog.setMessage(getResources().getString(
				R.string.submiting));
		submitDialog.setCancelable(false);
	}

	/**
	 * 转为大写字母
	 */
	private String toUpper(String str) {

		// Lowercase ASCII letters a to z are shifted by 32 to their uppercase forms, and every
		// other character is copied unchanged, so "li na" becomes "LI NA". str must be non-null,
		// since length() is called on it.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= 'a' && str.charAt(i) <= 'z')
				result.append((char)(str.charAt(i) - 32));
			else
				result.append(str.charAt(i));
		}

		return result.toString();
	}

	/**
	 * 填充去回程航班舱位信息
	 */
	private void fillFlightCabins() {
		// Builds the card first so that cards and flightList are both complete by the end of this
		// one call from onCreate.
		buildCardInfo();
		// Copies the selected cabin's values into the flight's own flat fields; numeric getters
		// are turned into strings with String.valueOf, while the others are copied as they are.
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
		// The ticketing city comes from the static FlightMainActivity.startCity, not from the
		// startCity extra read in onCreate.
		goFlight.outTicketCity = FlightMainActivity.startCity;
		flightList.add(goFlight);
		// get(0) is the same goFlight object just added, so this clears the cabin list on goFlight
		// itself before upload.
		flightList.get(0).setCabinList(null);
		// Only the literal "0" adds the return flight; the display code treats every value other
		// than "1" as a round trip.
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
			// The return leg's ticketing city is taken from the static FlightMainActivity.endCity.
			backFlight.outTicketCity = FlightMainActivity.endCity;
			flightList.add(backFlight);
			// Index 1 is backFlight, because goFlight was always added first.
			flightList.get(1).setCabinList(null);
		}
	}

	/**
	 * 构造信用卡信息
	 */
	private void buildCardInfo() {

		// One Card carries the contact phone, payment card, holder and discount data for the whole
		// order.
		Card card = new Card();
		card.setOrderType("");
		card.setTelephone(phoneNum);
		card.setChargeCardNm(bankId);
		String tempString = "";
		// Copies every character except spaces, so a card number entered as "1234 5678" is sent as
		// "12345678"; a null cardNum would throw here.
		for (int i = 0; i < cardNum.length(); i++) {
			if (!String.valueOf(cardNum.charAt(i)).equals(" "))
				tempString += String.valueOf(cardNum.charAt(i));
		}
		card.setChargeCard(tempString);
		// Joins the year and month as given, without padding the month; the screen pads a
		// single-digit month with a leading 0.
		card.setChargeCardTime(cardYear + "-" + cardMonth);
		card.setChargeValidateNo(checkNum);
		card.setCardHolder(holderName);
		card.setPaperId(idCardNum);
		card.setPapertype(cardType);

		// An activity takes precedence: when activityId is non-null the voucher code is not set,
		// even if vouchersId is also present.
		if (activityId != null) {
			List<String> tempActivityIdList = new ArrayList<String>();
			tempActivityIdList.add(activityId);
			card.setActivitesIdList(tempActivityIdList);
		} else if (vouchersId != null) {
			card.setCouponCode(vouchersId);
		}
		card.setIsInsurance(isInsurance);
		cards.add(card);
	}

	/**
	 * 初始化对话框
	 */
	private void initDialogs() {
		// 初始化规则对话框
		View view = LayoutInflater.from(context).inflate(R.layout.rule_view,
				null);
		// The rule layout is inflated without a parent, so the minimum height is set in code.
		view.setMinimumHeight(300);
		ruleView = (TextView) view.findViewById(R.id.rule_text);
		// The text of ruleView is left empty here; onClick fills it with the right leg's rules
		// before each show.
		ruleDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.flight_rule)
				.setView(view)
				.setPositiveButton(R.string.know, new RuleKnowListener(this)).create();
		// 初始化超时对话框
		networkErrorDialog = new AlertDialog.Builder(context)
				.setMessage(
						getString(R.string.flight_order_network_error))
				.setPositiveButton(
						getString(R.string.flight_order_again),
						new OrderConfirmRetryClickListener(this))
				.setNegativeButton(getString(R.string.CANCEL), null)
				.create();
		// 初始化意外险对话框
		View airAccidentView = LayoutInflater.from(context).inflate(
				R.layout.rule_view, null);
		view.setMinimumHeight(300);
		// The accident dialog inflates its own copy of the rule layout, so its text does not clash
		// with ruleView.
		accidentExplainView = (TextView) airAccidentView
				.findViewById(R.id.rule_text);
		// The accident explanation never changes, so it is set once here rather than on each
		// click.
		accidentExplainView.setText(getResources().getString(
				R.string.flight_accident_explain_dialog));
		accidentDialog = new AlertDialog.Builder(context)
				.setTitle(
						getResources().getString(
								R.string.flight_accident_explain))
				.setView(airAccidentView)
				.setPositiveButton(R.string.know, new AccidentKnowListener(this))
				.create();
	}

	// 初始化乘客列表
	private void initPassengerList() {
		// The adapter wraps the same passengers list that submitOrder later changes in place.
		passengerAdapter = new PassengerAdapter(passengers, context);
		passengerListView.setAdapter(passengerAdapter);
		ListViewUtil.setListViewHeight(passengerListView, 916, 0);
		// Disabling the list keeps its rows from reacting to touches; the screen only displays the
		// passengers.
		passengerListView.setEnabled(false);
	}

	// 绑定要显示的数据
	private void bindOrderInfo() {
		// 设置机票预定提示显示
		if ("1".equals(tripType)) {
			// For a one-way trip the notice is chosen from the outbound cabin's getPs() parsed as
			// an integer: values below 9 show notice2 and all others show notice1.
			if (Integer.valueOf(goFlight.getCabin().getPs()).intValue() < 9)
				flightNoticeView.setText(getResources().getString(
						R.string.flight_order_notice2));
			else
				flightNoticeView.setText(getResources().getString(
						R.string.flight_order_notice1));
		} else {
			// For a round trip notice1 is shown only when both legs' getPs() values are at least
			// 9; if either is below 9, notice2 is shown.
			if (Integer.valueOf(goFlight.getCabin().getPs()).intValue() >= 9
					&& Integer.valueOf(backFlight.getCabin().getPs()) >= 9)
				flightNoticeView.setText(getResources().getString(
						R.string.flight_order_notice1));
			else
				flightNoticeView.setText(getResources().getString(
						R.string.flight_order_notice2));
		}

		// 信用卡信息
		phoneNumView.setText(phoneNum);
		bankView.setText(bankName);
		cardNumView.setText(cardNum);
		yearView.setText(cardYear);
		// Pads a one-digit month for display, so "7" is shown as "07"; the month sent in the card
		// is not padded.
		if (cardMonth.length() < 2)
			monthView.setText("0" + cardMonth);
		else
			monthView.setText(cardMonth);
		checkNumView.setText(checkNum);
		nameView.setText(holderName);
		idCardNumView.setText(idCardNum);
		if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_sfz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_hz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_hxz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_tbz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_jrz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_gtxz));
		else if (cardType.equals(""))
			cardTypeView.setText(getString(R.string.flight_qt));

		// 显示去程
		if ("1".equals(tripType)) {
			// One-way trips show only the outbound layout and the one-way cost block.
			goView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.GONE);
			onewayCostView.setVisibility(View.VISIBLE);
			twoWayCostView.setVisibility(View.GONE);
		} else {// 往返
			// 显示去程和返程
			goView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);
			onewayCostView.setVisibility(View.GONE);// 隐藏单程的相关布局
			twoWayCostView.setVisibility(View.VISIBLE);
			// 显示返程信息
			backDateView.setText(backDate);
			// The return route shows the cities in reverse order, end to start.
			backCityView.setText(endCity + "-" + startCity);
			backFlightNameView.setText(backFlight.hkgs + " "
					+ backFlight.hkgscode + backFlight.hbh);
			backCabinNameView
					.setText(FlightDetailsActivity.getCabinName(
							backFlight.hkgs, backFlight.hkgscode,
							backFlight.getCabin().getCw(), backFlight.jx,
							context)
							+ "/" + backFlight.getCabin().getCw());
			backStartTimeView.setText(backFlight.qfsj);
			backStartTerminalView.setText(backFlight.qfjcnm
					+ backFlight.terminal);
			backEndTimeView.setText(backFlight.ddsj);
			backEndTerminalView.setText(backFlight.ddjcnm);
			// The parentheses make the three cabin amounts add as numbers before the string is
			// joined; without them the digits would be joined as text. For example, getPj 800,
			// getJjf 50 and getRys1 70 show 920 here and 120 as the other cost.
			backTotalPriceView.setText(getString(R.string.rmb)
					+ (backFlight.getCabin().getPj()
							+ backFlight.getCabin().getJjf() + backFlight
							.getCabin().getRys1()));
			backPriceView.setText(getString(R.string.rmb)
					+ backFlight.getCabin().getPj());
			backOtherCostView.setText(getString(R.string.rmb)
					+ (backFlight.getCabin().getJjf() + backFlight.getCabin()
							.getRys1()));
		}

		// 显示去程信息
		goDateView.setText(startDate);
		// The outbound details are filled for both trip types, because the outbound layout is
		// always visible.
		goCityView.setText(startCity + "-" + endCity);
		goFlightNameView.setText(goFlight.hkgs + " " + goFlight.hkgscode
				+ goFlight.hbh);
		goCabinNameView.setText(FlightDetailsActivity.getCabinName(
				goFlight.hkgs, goFlight.hkgscode, goFlight.getCabin().getCw(),
				goFlight.jx, context)
				+ "/" + goFlight.getCabin().getCw());
		goStartTimeView.setText(goFlight.qfsj);
		goStartTerminalView.setText(goFlight.qfjcnm + goFlight.terminal);
		goEndTimeView.setText(goFlight.ddsj);
		goEndTerminalView.setText(goFlight.ddjcnm);
		goTotalPriceView.setText(getString(R.string.rmb)
				+ (goFlight.getCabin().getPj() + goFlight.getCabin().getJjf() + goFlight
						.getCabin().getRys1()));
		goPriceView.setText(getString(R.string.rmb)
				+ goFlight.getCabin().getPj());
		goOtherCostView.setText(getString(R.string.rmb)
				+ (goFlight.getCabin().getJjf() + goFlight.getCabin().getRys1()));

		// 是否显示活动优惠布局，如有活动则显示该布局，活动优惠和机票券抵扣只能使用一种
		if (activityId != null && !activityId.equals("")) {
			activityView.setVisibility(View.VISIBLE);
			activityNameView.setText(activityName);
		} else if (vouchersId != null && !vouchersId.equals("")) {
			activityView.setVisibility(View.VISIBLE);
			activityNameView.setText(getResources().getString(
					R.string.flight_vouchers_code2)
					+ vouchersId);
		} else {
			activityView.setVisibility(View.GONE);
		}

		// 是否显示意外险布局，如果购买意外险则显示该布局
		updateAccidentViews();
	}

	/**
	 * Shows the accident-insurance rows unless isInsurance is "1". tripType and isInsurance must
	 * be non-null, since equals is called on them.
	 */
	public void updateAccidentViews() {
		if (tripType.equals("1")) {// 单程（只有去程）
			if (isInsurance.equals("1")) {// 是否已投保为旅行保险
				accidentView.setVisibility(View.GONE);
				onewayAccidentView.setVisibility(View.GONE);
			} else {
				accidentView.setVisibility(View.VISIBLE);
				accidentTextView.setVisibility(View.VISIBLE);
				accidentTextView.setText(getResources().getString(
						R.string.flight_accident_unit, goAccident));
				onewayAccidentView.setVisibility(View.VISIBLE);
				onewayAccidentView.setText(getResources().getString(
						R.string.flight_accident_show, goAccident));
			}
		} else {
			if (isInsurance.equals("1")) {// 是否已投保为旅行保险
				accidentView.setVisibility(View.GONE);
				twoWayGoAccidentView.setVisibility(View.GONE);
				twoWayBackAccidentView.setVisibility(View.GONE);
			} else {
				accidentView.setVisibility(View.VISIBLE);
				twoWayGoAccidentView.setVisibility(View.VISIBLE);
				twoWayBackAccidentView.setVisibility(View.VISIBLE);
				// For a round trip the summary shows the combined count; for example, goAccident 1
				// and backAccident 2 show 3, while each leg's row shows its own count.
				accidentTextView.setText(getResources().getString(
						R.string.flight_accident_unit,
						goAccident + backAccident));
				twoWayGoAccidentView.setText(getResources().getString(
						R.string.flight_accident_show, goAccident));
				twoWayBackAccidentView.setText(getResources().getString(
						R.string.flight_accident_show, backAccident));
			}
		}
	}

	// 绑定控件id
	protected void bindViews() {
		// Every view used later is looked up here, so a missing id in
		// flight_order_confirm_activity leaves a null field that fails on first use.
		passengerListView = (ListView) findViewById(R.id.list_view);
		phoneNumView = (TextView) findViewById(R.id.phone_num);
		bankView = (TextView) findViewById(R.id.bank);
		cardNumView = (TextView) findViewById(R.id.card_num);
		yearView = (TextView) findViewById(R.id.year);
		monthView = (TextView) findViewById(R.id.month);
		checkNumView = (TextView) findViewById(R.id.check_num);
		nameView = (TextView) findViewById(R.id.name);
		cardTypeView = (TextView) findViewById(R.id.card_type);
		idCardNumView = (TextView) findViewById(R.id.id_card_num);
		submitButton = (Button) findViewById(R.id.submit);
		flightNoticeView = (TextView) findViewById(R.id.flight_order_notice_text);
		activityView = (RelativeLayout) findViewById(R.id.activity_view);
		activityNameView = (TextView) findViewById(R.id.activity_name);

		goView = (LinearLayout) findViewById(R.id.go_view);
		onewayCostView = (RelativeLayout) findViewById(R.id.oneway_cost_view);
		onewayAdultCostView = (TextView) findViewById(R.id.oneway_adult_cost);
		onewayChildCostView = (TextView) findViewById(R.id.oneway_child_cost);
		onewayTotalCostView = (TextView) findViewById(R.id.oneway_total_cost);
		oneWayVouchersCostView = (TextView) findViewById(R.id.oneway_vouchers_cost);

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

		backView = (LinearLayout) findViewById(R.id.back_view);
		twoWayCostView = (RelativeLayout) findViewById(R.id.twoway_cost_view);
		twoWayGoAdultCostView = (TextView) findViewById(R.id.twoway_go_adult_cost);
		twoWayGoChildCostView = (TextView) findViewById(R.id.twoway_go_child_cost);
		twoWayBackAdultCostView = (TextView) findViewById(R.id.twoway_back_adult_cost);
		twoWayBackChildCostView = (TextView) findViewById(R.id.twoway_back_child_cost);
		twoWayTotalCostView = (TextView) findViewById(R.id.twoway_total_cost);
		twoWayVouchersCostView = (TextView) findViewById(R.id.twoway_vouchers_cost);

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
		accidentView = (RelativeLayout) findViewById(R.id.relative_accident);
		accidentTextView = (TextView) findViewById(R.id.tv_accident);
		accidentButton = (Button) findViewById(R.id.btn_accident);
		onewayAccidentView = (TextView) findViewById(R.id.oneway_accident);
		twoWayGoAccidentView = (TextView) findViewById(R.id.twoway_go_accident);
		twoWayBackAccidentView = (TextView) findViewById(R.id.twoway_back_accident);
		onewayActivityTitleView = (TextView) findViewById(R.id.tv_oneway_activity_title);
		twoWayActivityTitleView = (TextView) findViewById(R.id.tv_twoway_activity_title);

	}

	// 绑定监听器
	protected void bindListeners() {
		// The activity itself is the click listener; onClick tells the four buttons apart by view
		// id.
		goRuleButton.setOnClickListener(this);
		backRuleButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		accidentButton.setOnClickListener(this);
	}

	// 点击事件响应
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退改签规则
		case R.id.go_rule:
			// Loads the outbound rules into the shared ruleView before showing it, so the dialog
			// always shows the leg that was tapped.
			ruleView.setText(goFlight.getCabin().getTgqcn());
			ruleDialog.show();
			break;
		// 退改签规则
		case R.id.back_rule:
			ruleView.setText(backFlight.getCabin().getTgqcn());
			ruleDialog.show();
			break;
		case R.id.btn_accident:
			accidentDialog.show();
			break;
		// 提交
		case R.id.submit:
			// The action is logged before submitOrder runs, so every tap is recorded, even a
			// repeated one.
			ActionLogger.logAction("", getClass().getName());
			submitOrder();
			break;
		}
	}

	/**
	 * 提交订单
	 */
	final void submitOrder() {
		// The progress dialog is shown before the request is built, so further taps cannot reach
		// the submit button.
		submitDialog.show();
		for (int i = 0; i < passengers.size(); i++) {
			// Names are uppercased in place on the shared Passenger objects; because the
			// conversion gives the same result when repeated, submitting again does not change
			// them further.
			passengers.get(i).setName(toUpper(passengers.get(i).getName()));
		}
		// The request is built from flightList, passengers and cards, which must already have been
		// filled by fillFlightCabins in onCreate.
		orderRequest = RequestFactory.createFlightOrderRequest(new OrderConfirmSubmitCallback(this),
				flightList, passengers, cards, "flight_order");
	}

	/**
	 * 计算乘客中成人、儿童数以及总费用
	 */
	private void updatePriceViews() {

		// All totals and counts are reset first, so calling this method again recomputes them
		// instead of adding to the old values.
		oneWayAdultTotal = 0;
		oneWayChildTotal = 0;
		oneWayTotal = 0;
		twoWayGoAdultTotal = 0;
		twoWayBackAdultTotal = 0;
		twoWayGoChildTotal = 0;
		twoWayBackChildTotal = 0;
		twoWayTotal = 0;
		adultCount = 0;
		childCount = 0;

		if ("1".equals(tripType)) {
			// 计算成人儿童总费用
			for (int i = 0; i < passengers.size(); i++) {
				// Each passenger goes into exactly one branch. The first branch adds getPj +
				// getRys1 + getJjf and counts an adult. The else branch adds getPj2 + getRys2 and
				// counts a child.
				if (passengers.get(i).getType().equals("")) {
					oneWayAdultTotal += (goFlight.getCabin().getPj()
							+ goFlight.getCabin().getRys1() + goFlight
							.getCabin().getJjf());
					adultCount++;// 记录成人数目
				} else {
					oneWayChildTotal += (goFlight.getCabin().getPj2() + goFlight
							.getCabin().getRys2());
					childCount++;// 记录儿童数目
				}
			}
			// Example: two passengers in the first branch at 800 + 70 + 50 = 920 each give 1840.
			// One child at 400 + 35 gives 435, so oneWayTotal is 2275.
			oneWayTotal = oneWayAdultTotal + oneWayChildTotal;
			// 填充费用显示
			if (oneWayAdultTotal != 0) {
				onewayAdultCostView.setVisibility(View.VISIBLE);
				onewayAdultCostView.setText(getString(R.string.flight_adult)
						+ adultCount
						+ getString(R.string.flight_rmb2)
						+ (goFlight.getCabin().getPj()
								+ goFlight.getCabin().getRys1() + goFlight
								.getCabin().getJjf())
						+ getString(R.string.flight_unit_ticket));
			} else
				onewayAdultCostView.setVisibility(View.GONE);
			if (oneWayChildTotal != 0) {
				onewayChildCostView.setVisibility(View.VISIBLE);
				onewayChildCostView
						.setText(getString(R.string.flight_child)
								+ childCount
								+ getString(R.string.flight_rmb2)
								+ (goFlight.getCabin().getPj2() + goFlight
										.getCabin().getRys2())
								+ getString(R.string.flight_unit_ticket));
			} else
				onewayChildCostView.setVisibility(View.GONE);
			if (oneWayTotal != 0) {
				if (realVoucherCost != 0) {
					// Continuing the example: 2275 minus a realVoucherCost of 100, plus goAccident
					// 3 times 20, shows 2235.
					onewayTotalCostView.setText(getString(R.string.flight_rmb)
							+ (oneWayTotal - realVoucherCost + goAccident * 20));
					oneWayVouchersCostView.setVisibility(View.VISIBLE);
					onewayActivityTitleView.setVisibility(View.VISIBLE);
					if (activityId != null) {// 显示活动抵扣费用
						oneWayVouchersCostView.setText(getString(
								R.string.flight_activity_cost, realVoucherCost));
					} else {// 显示机票券抵扣费用
						oneWayVouchersCostView.setText(getString(
								R.string.flight_vouchers_cost, realVoucherCost));
					}
				} else {
					// With no deduction, only the accident units are added: 2275 plus 3 times 20
					// shows 2335.
					onewayTotalCostView.setText(getString(R.string.flight_rmb)
							+ (oneWayTotal + goAccident * 20));
					oneWayVouchersCostView.setVisibility(View.GONE);
					onewayActivityTitleView.setVisibility(View.GONE);
				}
			} else
				onewayTotalCostView
						.setText("");
		} else {
			// 计算成人儿童总费用
			for (int i = 0; i < passengers.size(); i++) {
				// For a round trip each passenger adds one fare per leg, using each leg's own
				// cabin prices.
				if (passengers.get(i).getType().equals("")) {
					twoWayGoAdultTotal += (goFlight.getCabin().getPj()
							+ goFlight.getCabin().getRys1() + goFlight
							.getCabin().getJjf());
					twoWayBackAdultTotal += (backFlight.getCabin().getPj()
							+ backFlight.getCabin().getRys1() + backFlight
							.getCabin().getJjf());
					adultCount++;// 记录成人数目
				} else {
					twoWayGoChildTotal += (goFlight.getCabin().getPj2() + goFlight
							.getCabin().getRys2());
					twoWayBackChildTotal += (backFlight.getCabin().getPj2() + backFlight
							.getCabin().getRys2());
					childCount++;// 记录儿童数目
				}
			}
			// Example: one first-branch passenger at 920 outbound and 880 return gives a
			// twoWayTotal of 1800.
			twoWayTotal = twoWayGoAdultTotal + twoWayBackAdultTotal
					+ twoWayGoChildTotal + twoWayBackChildTotal;
			// 填充费用显示
			if (twoWayGoAdultTotal != 0) {
				twoWayGoAdultCostView.setVisibility(View.VISIBLE);
				twoWayGoAdultCostView.setText(getString(R.string.flight_adult)
						+ adultCount
						+ getString(R.string.flight_rmb2)
						+ (goFlight.getCabin().getPj()
								+ goFlight.getCabin().getRys1() + goFlight
								.getCabin().getJjf())
						+ getString(R.string.flight_unit_ticket));
			} else
				twoWayGoAdultCostView.setVisibility(View.GONE);
			if (twoWayBackAdultTotal != 0) {
				twoWayBackAdultCostView.setVisibility(View.VISIBLE);
				twoWayBackAdultCostView
						.setText(getString(R.string.flight_adult)
								+ adultCount
								+ getString(R.string.flight_rmb2)
								+ (backFlight.getCabin().getPj()
										+ backFlight.getCabin().getRys1() + backFlight
										.getCabin().getJjf())
								+ getString(R.string.flight_unit_ticket));
			} else
				twoWayBackAdultCostView.setVisibility(View.GONE);
			if (twoWayGoChildTotal != 0) {
				twoWayGoChildCostView.setVisibility(View.VISIBLE);
				twoWayGoChildCostView
						.setText(getString(R.string.flight_child)
								+ childCount
								+ getString(R.string.flight_rmb2)
								+ (goFlight.getCabin().getPj2() + goFlight
										.getCabin().getRys2())
								+ getString(R.string.flight_unit_ticket));
			} else
				twoWayGoChildCostView.setVisibility(View.GONE);
			if (twoWayBackChildTotal != 0) {
				twoWayBackChildCostView.setVisibility(View.VISIBLE);
				twoWayBackChildCostView
						.setText(getString(R.string.flight_child)
								+ childCount
								+ getString(R.string.flight_rmb2)
								+ (backFlight.getCabin().getPj2() + backFlight
										.getCabin().getRys2())
								+ getString(R.string.flight_unit_ticket));
			} else
				twoWayBackChildCostView.setVisibility(View.GONE);
			if (twoWayTotal != 0) {
				if (realVoucherCost != 0) {
					// The insurance units of both legs are added: 1800 minus 100, plus (1 + 2)
					// times 20, shows 1760.
					twoWayTotalCostView.setText(getString(R.string.flight_rmb)
							+ (twoWayTotal - realVoucherCost + (goAccident + backAccident) * 20));
					twoWayVouchersCostView.setVisibility(View.VISIBLE);
					twoWayActivityTitleView.setVisibility(View.VISIBLE);
					// Only a non-null activityId is checked here to choose the activity label;
					// otherwise the voucher label is used.
					if (activityId != null) {// 显示活动抵扣费用
						twoWayVouchersCostView.setText(getString(
								R.string.flight_activity_cost, realVoucherCost));
					} else {// 显示机票券抵扣费用
						twoWayVouchersCostView.setText(getString(
								R.string.flight_vouchers_cost, realVoucherCost));
					}
				} else {
					// With no deduction the total is 1800 plus (1 + 2) times 20, which shows 1860.
					twoWayTotalCostView.setText(getString(R.string.flight_rmb)
							+ (twoWayTotal + (goAccident + backAccident) * 20));
					twoWayVouchersCostView.setVisibility(View.GONE);
					twoWayActivityTitleView.setVisibility(View.GONE);
				}
			} else
				twoWayTotalCostView
						.setText("");
		}
	}

}
