/*
 * Lets the user pick cinema seats for one showing, then places and pays for the order. onCreate
 * reads the schedule from the intent, labels the date, builds the views and requests the hall's
 * seat map. The seat map response fills a SeatManager that both SeatSelectView instances draw
 * from; the phone balance request follows it. Taps on seats come back through onSelect, and each
 * change adds or removes a chip, recomputes the price and re-queries gift coupons. Confirming
 * posts an order, then a payment request, and opens a payment page; every HttpTask reports back
 * through onSuccess or onException, keyed by the task id constants.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.MovieSeat;
import cn.com.altara.client12580.model.MovieSeatInfo;
import cn.com.altara.client12580.model.Seat;
import cn.com.altara.client12580.model.SeatInfo;
import cn.com.altara.client12580.model.SeatOrderInfo;
import cn.com.altara.client12580.model.SeatRowNameInfo;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.SeatManager;
import cn.com.altara.client12580.task.SeatSelectListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SeatSelectView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieSelectSeatActivity extends BaseActivity implements SeatSelectListener, View.OnClickListener, HttpTaskListener {
	public static final String LOG_TAG = "MovieSelectSeatActivity";
	/**
	 * Message codes for the handler that briefly shows the small overview map.
	 */
	public final static int SHOW_FLAG = 0;
	public final static int HIDDEN_FLAG = 1;

	/**
	 * Ids handed to each HttpTask; onSuccess and onException switch on them to tell which request
	 * answered.
	 */
	public final static int SEAT_TASK = 2;
	public final static int ORDER_TASK = 3;
	public final static int LIMIT_TICKET = 4;
	public final static int COUPLE_TYPE_ONE = 5;
	public final static int COUPLE_TYPE_TWO = 6;
	public final static int BILL_TASK = 7;
	public final static int TASK_PAY_REQUEST = 8;
	public final static int GIFT_REQUESTID = 9;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	public final static int REQUEST_LOGIN_CODE = 100;
	public final static int ALIPAY_REQUESTCODE = 0;

	private SeatManager seatmanager;

	private SeatSelectView mMainSurfaceView;
	private SeatSelectView mSamllSurfaceView;

	private LinearLayout mSelectSeatAndOrderLayout;
	private LinearLayout mSelectSeatLayout;
	private LinearLayout llGiftLayout;
	private Button mSubmitOrderBtn;
	private LayoutInflater inflate;
	private List<SeatRowNameInfo> seatRowNameList;// 横行
	private List<Seat> seatList;

	private HttpTask mSeatTask;// Get座位数据Task
	private HttpTask mOrderTask;// Post数据Task
	private MovieSeatInfo mMovieSeatInfo;

	private HttpTask userBillTask;

	private LinearLayout llBillPayLayout;
	/**
	 * Phone balance in yuan, from setBillData's remainFee divided by 100; changPrice compares it
	 * with feeTotal.
	 */
	private Double feeBalance = 0.0;
	private TextView tvBillBalance;
	private LinearLayout llPayIconLayout;
	private FrameLayout flPayIconNLayout;
	private FrameLayout flPayIconYLayout;
	private ImageView ivBillPayPro;

	private SeatOrderInfo mSeatOrderInfo;
	protected GiftBean giftBean;
	private String todayTv;
	private String tomorrowTv;
	private String acquiredTv;
	private String today;
	private String tomorrow;
	private String acquired;
	private String filmTime;
	private MovieSchedule mMovieSchedule;
	/**
	 * Date string in yyyyMMdd form from the caller's bundle; initDate falls back to the current
	 * time when it is absent.
	 */
	private String mTodayDateString;
	private Intent intent;
	// 礼金券列表
	private List<GiftBean> giftBeans = new ArrayList<GiftBean>();
	private HttpTask giftTask;
	private TextView tvTotalGift;
	private int exceptionFlag = 3;// 判断网络是否异常的标志(1：数据加载中，2：网络异常，3：数据异常)
	/**
	 * Order totals in yuan after any gift discount, recomputed by changPrice: feeTotal for balance
	 * payment, cashTotal for cash payment.
	 */
	private double feeTotal = 0.0;
	private double cashTotal = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initDate runs before initView because initView copies todayTv into filmTime, and
		// initView runs before the seat request because the response writes into the views.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_movie_select_seat);
		this.seatRowNameList = new ArrayList<SeatRowNameInfo>();
		this.seatList = new ArrayList<Seat>();
		this.seatmanager = new SeatManager(this);
		inflate = LayoutInflater.from(this);

		Intent intent = getIntent();
		Bundle bundle;
		if (intent != null) {
			bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				mMovieSchedule = (MovieSchedule) bundle.get("movieSchedule");
				mTodayDateString = bundle.getString("today");

			}
		}

		initDate(mTodayDateString);
		initView();
		getSeatInfoApi();
	}

	/**
	 * 初始化时间
	 */
	public void initDate(String dateString) {
		// An unparseable string leaves date null; a missing string uses the current moment, time
		// of day included.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		if (dateString != null) {
			try {
				date = sdf.parse(dateString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			date = new Date();
		}
		// The label describes the schedule's listDate relative to date, so mMovieSchedule must
		// already be set from the bundle.
		todayTv = getDate("MM月dd日", date, mMovieSchedule.listDate);
	}

	/**
	 * Both dates parse to midnight when nowDate came from a yyyyMMdd string, so the difference is
	 * an exact whole number of days. If listDate is one day later, dis is 86400000 and the result
	 * is 明天 plus the pattern text. When nowDate is new Date(), it carries the time of day, so only
	 * the weekday branch can match.
	 */
	public String getDate(String pat, Date nowDate, String timeStr) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date nextStr = null;
		try {
			nextStr = sdf.parse(timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SimpleDateFormat format = new SimpleDateFormat(pat);
		String dateStr = format.format(nextStr);

		long dis = nextStr.getTime() - nowDate.getTime();
		int todayDis = 0;
		// One day in milliseconds; doubling it gives 172800000, still within int range.
		int tomDis = 3600 * 1000 * 24;
		if (dis == todayDis) {
			dateStr = "今天" + dateStr;
		} else if (tomDis == dis) {
			dateStr = "明天" + dateStr;
		} else if (tomDis * 2 == dis) {
			dateStr = "后天" + dateStr;
		} else {
			final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

			// get Calendar instance
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(nextStr);

			// Calendar numbers Sunday as 1, so index 1 maps to WEEK[0], 周日.
			int dayIndex = dateCalendar.get(Calendar.DAY_OF_WEEK);// 获取星期
			if (dayIndex >= 1 && dayIndex <= 7) {
				dateStr = WEEK[dayIndex - 1] + dateStr;

			}
		}
		return dateStr;
	}

	private void getSeatInfoApi() {
		// Cancels a request still in flight so that only the newest seat response reaches
		// onSuccess.
		if (mSeatTask != null) {
			mSeatTask.cancel(true);
		}
		showInfoProgressDialog();
		mSeatTask = new HttpTask(SEAT_TASK, this);

		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try {
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("seqNo", mMovieSchedule != null ? mMovieSchedule.agentListId : "");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		// Before Honeycomb, execute already runs tasks in parallel; later versions run them
		// serially unless the thread pool executor is named.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mSeatTask.execute("http://mall.example:8080/client_new/v1/movie/getCinemaHallAllSeats", json.toString(), kw, sid);
		} else {
			mSeatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://mall.example:8080/client_new/v1/movie/getCinemaHallAllSeats", json.toString(), kw, sid);
		}

	}

	/* 初始化View控件 */
	private void initView() {
		mMainSurfaceView = (SeatSelectView) findViewById(R.id.mainsurfaceview);
		mSamllSurfaceView = (SeatSelectView) findViewById(R.id.smallsurfaceview);
		// The second view is the overview map: it never takes focus, and the handler shows and
		// hides it.
		mSamllSurfaceView.setFocus(false);
		mSamllSurfaceView.setSmallView(true);
		mSelectSeatAndOrderLayout = (LinearLayout) findViewById(R.id.ll_select_seat_lay);
		mSelectSeatLayout = (LinearLayout) findViewById(R.id.ll_selectseat);// 已选座位显示的布局
		mSubmitOrderBtn = (Button) findViewById(R.id.submitorder);
		mSubmitOrderBtn.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		tvBillBalance = (TextView) findViewById(R.id.tvBillBalance);
		llBillPayLayout = (LinearLayout) findViewById(R.id.llBillPayLayout);
		llPayIconLayout = (LinearLayout) findViewById(R.id.llPayIconLayout);
		flPayIconNLayout = (FrameLayout) findViewById(R.id.flPayIconNLayout);
		flPayIconYLayout = (FrameLayout) findViewById(R.id.flPayIconYLayout);
		ivBillPayPro = (ImageView) findViewById(R.id.ivBillPayPro);
		tvTotalGift = (TextView) findViewById(R.id.tvTotalGift);
		llGiftLayout = (LinearLayout) findViewById(R.id.llGiftLayout);

		llGiftLayout.setOnClickListener(this);
		ivBillPayPro.setOnClickListener(this);
		llPayIconLayout.setOnClickListener(this);

		if (mMovieSchedule != null) {
			((TextView) findViewById(R.id.theatrename)).setText(mMovieSchedule.cinemaName);
			((TextView) findViewById(R.id.film_name)).setText(mMovieSchedule.filmName);
			((TextView) findViewById(R.id.hall_name)).setText(mMovieSchedule.hallName + "银幕");
			filmTime = todayTv;
			((TextView) findViewById(R.id.film_start_time)).setText(filmTime + " " + mMovieSchedule.listTime);
		}
	}

	@Override
	public void onSelect(SeatInfo seatInfo, int code) {
		switch (code) {
		case 3:
			// Clearing the queued hide first lets each new event restart the one-second display
			// instead of being cut short by an older hide.
			handler.removeMessages(HIDDEN_FLAG);
			// handleMessage is called directly rather than sent, so the show step runs at once on
			// this thread and only the hide message waits in the queue.
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			ShowMessage(3);
			break;
		case 4:
			handler.removeMessages(HIDDEN_FLAG);
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			ShowMessage(4);
			break;
		case 5:
			handler.removeMessages(HIDDEN_FLAG);
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			ShowMessage(5);
			break;
		case 6:
			mSamllSurfaceView.setVisibility(View.VISIBLE);
			handler.removeMessages(HIDDEN_FLAG);
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			addSelectSeats(seatInfo);
			break;
		case 7:
			handler.removeMessages(HIDDEN_FLAG);
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			deleteSelectSeats(seatInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void isMoving(int type) {
		switch (type) {
		case 0:
			handler.removeMessages(HIDDEN_FLAG);
			handler.handleMessage(handler.obtainMessage(SHOW_FLAG));
			break;
		default:
			break;
		}
	}

	/**
	 * The chip's tag is the seat id; onClick and deleteSelectSeats look chips up by it. Adding a
	 * seat changes the total, so the price and the coupon list are refreshed.
	 */
	private void addSelectSeats(SeatInfo seatInfo) {
		findViewById(R.id.hold_place_view).setVisibility(View.GONE);
		mSelectSeatAndOrderLayout.setVisibility(View.VISIBLE);
		View itemView = inflate.inflate(R.layout.select_seat_item, null);// 已选座的条目布局
		itemView.setTag(seatInfo.getSeatId());
		itemView.setOnClickListener(this);

		TextView mSeat = ((TextView) itemView.findViewById(R.id.selectseat));

		mSeat.setText(seatInfo.getSeatName());
		mSeat.setGravity(Gravity.CENTER);
		mSelectSeatLayout.setVisibility(View.VISIBLE);
		mSelectSeatLayout.addView(itemView, mSelectSeatLayout.getChildCount());
		changPrice();
		requestGiftList();
	}

	/**
	 * Scans the chips for the one tagged with this seat's id and removes only the first match. The
	 * cast requires every chip's root to be a RelativeLayout.
	 */
	private void deleteSelectSeats(SeatInfo seatInfo) {
		int selectCount = mSelectSeatLayout.getChildCount();
		for (int i = 0; i < selectCount; i++) {
			RelativeLayout mSeat = ((RelativeLayout) this.mSelectSeatLayout.getChildAt(i));
			if (((Integer) mSeat.getTag()).intValue() == seatInfo.getSeatId()) {
				mSelectSeatLayout.removeView(mSeat);
				changPrice();
				requestGiftList();
				break;
			}
		}
		// Hides the bottom bar again if no chips remain.
		setNormal();
	}

	/**
	 * Status 1 is the value onClick also sets when a chip releases a seat, so every selected seat
	 * returns to that state before the list is cleared.
	 */
	private void deleteAllSelectSeats() {
		mSelectSeatLayout.removeAllViews();
		changPrice();
		int size = seatmanager.getSelectSeats().size();
		for (int i = 0; i < size; i++) {
			seatmanager.getSelectSeats().get(i).setStatus(1);
		}
		seatmanager.getSelectSeats().clear();
		setNormal();
	}

	/**
	 * Prices from the seat info are strings in hundredths of a yuan. Two tickets at cashPrice
	 * "3500" give 2 × 3500 / 100 = 70.0; a 10-yuan gift lowers cashTotal to 60.0. mMovieSeatInfo
	 * must already be parsed.
	 */
	private void changPrice() {
		int ticketCount = (seatmanager.getSelectSeats().size());
		feeTotal = ticketCount * Double.parseDouble(mMovieSeatInfo.balancePrice) / 100;
		cashTotal = ticketCount * Double.parseDouble(mMovieSeatInfo.cashPrice) / 100;
		if (giftBean != null && giftBean.price > 0.0) {
			feeTotal -= giftBean.price;
			cashTotal -= giftBean.price;
		}

		// A visible Y icon means balance payment is chosen. If the balance cannot cover feeTotal,
		// the choice flips to cash and the button shows cashTotal.
		if (flPayIconYLayout.getVisibility() == View.VISIBLE) {
			if (feeBalance < feeTotal) {
				flPayIconYLayout.setVisibility(View.GONE);
				flPayIconNLayout.setVisibility(View.VISIBLE);
				mSubmitOrderBtn.setText("确认" + getResources().getString(R.string.rmb) + Util.getNumber(cashTotal));
				showToast("可用余额不足，请使用现金支付。");
			} else {
				flPayIconYLayout.setVisibility(View.VISIBLE);
				flPayIconNLayout.setVisibility(View.GONE);
				mSubmitOrderBtn.setText("确认" + getResources().getString(R.string.rmb) + Util.getNumber(feeTotal));
			}
		} else {
			mSubmitOrderBtn.setText("确认" + getResources().getString(R.string.rmb) + Util.getNumber(cashTotal));
		}
	}

	private void ShowMessage(int type) {
		switch (type) {
		case 3:
			showToast("该座位已被别人预定，请选择其他座位");
			break;
		case 4:
			showToast("这里不是座位");
			break;
		case 5:
			showToast("一个订单一次只能选择4张座位票");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a rectangular grid: rows shorter than the widest row are padded with type "z"
	 * placeholders. With rows of 3 and 5 seats, maxColumCount is 5 and row 0 gets 2 placeholders.
	 * The id counter advances for every cell, but placeholders and unknown types have their id
	 * reset to 0.
	 */
	private void initSeatInfoNew(ArrayList<ArrayList<MovieSeat>> datas) {
		int listSize = 0;//数据
		int maxColumCount = 0;//最大列数
		seatRowNameList.clear();
		seatList.clear();
		if (datas != null) {
			listSize = datas.size();
			//算出最大列数
			for (int i = 0; i < listSize; i++) {
				ArrayList<MovieSeat> seatRowList = datas.get(i);
				if (seatRowList.size() >= maxColumCount) {
					maxColumCount = seatRowList.size();
				}
			}
			int id = 1;//座位id
			for (int i = 0; i < listSize; i++) {
				ArrayList<MovieSeat> mSeatRowList = datas.get(i);// 拿到当前list里的第i排排的列表数据
				SeatRowNameInfo info = new SeatRowNameInfo();
				info.setRowId(i);
				// The row label comes from the first seat in the row, or stays empty if that seat
				// has no row number.
				if (mSeatRowList.get(0) != null && Util.isNotEmpty(mSeatRowList.get(0).rowNum)) {
					info.setRowName(mSeatRowList.get(0).rowNum);
				} else {
					info.setRowName("");
				}
				seatRowNameList.add(info);
				for (int j = 0; j < maxColumCount; j++) {
					MovieSeat movieSeat = null;
					if (j < mSeatRowList.size()) {
						movieSeat = mSeatRowList.get(j);
					} else {
						movieSeat = new MovieSeat();
						movieSeat.type = "z";
					}
					Seat seat = new Seat(id, j, i);
					// Type "1" is stored as Seat type 0 and type "2" as type 6. Status "1" sets
					// true and "0" sets false; any other status leaves the Seat's default.
					if ("1".equals(movieSeat.type)) {
						if ("1".equals(movieSeat.status)) {
							seat.setStatus(true);
						} else if ("0".equals(movieSeat.status)) {
							seat.setStatus(false);
						}
						seat.setType(0);
					} else if ("2".equals(movieSeat.type)) {
						if ("1".equals(movieSeat.status)) {
							seat.setStatus(true);
						} else if ("0".equals(movieSeat.status)) {
							seat.setStatus(false);
						}
						seat.setType(6);
					} else if ("z".equals(movieSeat.type)) {
						seat.setId(0);
						seat.setType(0);
					} else {
						seat.setId(0);
						seat.setType(0);
					}

					seat.setLocNo(movieSeat.groupCode);
					seat.setRowNo(movieSeat.rowNum);
					seat.setColumNo(movieSeat.colNum);
					seat.setSeatNumber("");
					seat.setName(movieSeat.rowNum + "排" + movieSeat.colNum + "座");
					seat.setLoveCode(movieSeat.loveCode);
					seat.setCode(movieSeat.code);
					seatList.add(seat);
					id++;
				}
			}
		}

		// The seat manager is shared by both views, so each one draws from the same grid and
		// selection.
		seatmanager.setData(seatList, 4, seatRowNameList);
		seatmanager.setColumnMax(maxColumCount);
		mMainSurfaceView.setManager(seatmanager);
		mSamllSurfaceView.setManager(seatmanager);
	}

	private void setNormal() {
		if (mSelectSeatLayout.getChildCount() == 0) {
			mSelectSeatAndOrderLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.hold_place_view).setVisibility(View.VISIBLE);
		}
	}

	private void postOrder() {
		showInfoProgressDialog();
		if (mOrderTask != null)
			mOrderTask.cancel(true);
		mOrderTask = new HttpTask(ORDER_TASK, this);

		boolean payType;
		// The N icon being gone means balance payment is chosen; the same test appears in
		// parseOrderJson and requestGiftList.
		if (View.GONE == flPayIconNLayout.getVisibility()) {
			payType = true;
		} else {
			payType = false;
		}

		String selectSeats = "";// 用户选的座位列表
		int ticketCount = seatmanager.getSelectSeats().size();
		// Joins the selected seat codes with "|" and trims the trailing one, so codes A and B
		// become "A|B".
		for (int i = 0; i < ticketCount; i++) {
			selectSeats = selectSeats + seatmanager.getSelectSeats().get(i).getCode() + "|";
		}
		selectSeats = selectSeats.substring(0, selectSeats.length() - 1);

		// payAmount stays in the server's hundredths, so the yuan gift price is multiplied by 100:
		// 7000 − 10 × 100 = 6000 for the example in changPrice.
		Double payAmount = 0.0;
		if (payType) {
			payAmount = ticketCount * Double.parseDouble(mMovieSeatInfo.balancePrice);
		} else {
			payAmount = ticketCount * Double.parseDouble(mMovieSeatInfo.cashPrice);
		}

		if (giftBean != null && giftBean.price > 0.0) {
			payAmount -= giftBean.price * 100;
		}

		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try {
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("agentListId", mMovieSchedule.agentListId);
			json.put("goodsId", 3617); // 影票类型
			json.put("mobile", AccountInfo.terminalId);
			json.put("price", payType ? mMovieSeatInfo.balancePrice : mMovieSeatInfo.cashPrice);
			json.put("quantity", ticketCount);
			// Order and pay amounts are the same value after the discount. The request's payType
			// is 0 for balance and 1 for cash.
			json.put("orderAmount", payAmount);
			json.put("payAmount", payAmount);
			json.put("seat", selectSeats);
			json.put("source", Util.getClientVersion());
			json.put("type", "2");
			json.put("userId", AccountInfo.mallUserId);
			json.put("payType", payType ? 0 : 1);
			// The gift fields are sent only when a coupon with an id is selected.
			if (giftBean != null && Util.isNotEmpty(giftBean.giftId)) {
				json.put("giftId", giftBean.giftId);
				json.put("channel", "20003");
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		if (ticketCount > 0) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mOrderTask.execute("http://mall.example:8080/client_new/v1/movie/createDSOrder", json.toString(), kw, sid);
			} else {
				mOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://mall.example:8080/client_new/v1/movie/createDSOrder", json.toString(), kw, sid);
			}
		} else {
			showToast("请核实价格");
		}

	}

	/**
	 * A logged-out user is sent to login. onActivityResult ignores the login result, so the order
	 * is placed only when confirm is pressed again.
	 */
	private void checkOrder() {
		if (this.seatmanager.getSelectSeats().size() > 0) {
			if (!AccountInfo.isLogon) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN_CODE);
			} else {
				postOrder();
			}
		} else {
			Toast.makeText(this, "请选座位", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * parseOrderJson passes mSeatOrderInfo itself, so the parameter and the field name the same
	 * order.
	 */
	private void paySeatsOrder(SeatOrderInfo seatOrderInfo) {
		if (seatOrderInfo != null) {
			JSONObject json1 = new JSONObject();
			try {
				json1.put("userId", AccountInfo.mallUserId);
				json1.put("b2cOrderId", seatOrderInfo.b2cOrderId);
				json1.put("payType", "wap");
				json1.put("payForm", getPayFormByType());
				json1.put("payChannel", "cmpay");
				// Pay type 1 is balance, and the whole amount is sent as the balance part; for
				// cash the balance is "0".
				json1.put("balance", mSeatOrderInfo.payType == 1 ? String.valueOf(mSeatOrderInfo.payAmount) : "0");
				json1.put("payAmount", mSeatOrderInfo.payAmount);
				// The return address carries the order id Base64-encoded after a fixed prefix.
				json1.put("returnUrl", "umsg://124_" + new String(Base64.encode(String.valueOf(seatOrderInfo.b2cOrderId).getBytes())));
				String kw1 = Util.getVerifyString();
				String sid1 = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					new HttpTask(TASK_PAY_REQUEST, this).execute("http://mall.example:8080/client_new/v1/movie/pay", json1.toString(), kw1, sid1);
				} else {
					new HttpTask(TASK_PAY_REQUEST, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://mall.example:8080/client_new/v1/movie/pay",
							json1.toString(), kw1, sid1);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
	}

	private void parseSeatJson(String jsonString) {
		Gson gson = new Gson();
		mMovieSeatInfo = gson.fromJson(jsonString, MovieSeatInfo.class);
		// The phone balance is requested only after a non-empty seat map arrives, because
		// setBillData reads mMovieSeatInfo.
		if (mMovieSeatInfo != null && mMovieSeatInfo.hallAllSeatsDatas != null && mMovieSeatInfo.hallAllSeatsDatas.size() > 0) {
			initSeatInfoNew(mMovieSeatInfo.hallAllSeatsDatas);
			getPhoneFare();
		} else {
			// With no seat data the views still get a manager, built from the empty lists that
			// initSeatInfoNew would otherwise fill. The toast appears only when the body parsed
			// but held no seats.
			if (mMovieSeatInfo != null) {
				showToast("院线系统忙，本片暂时无法选座购票，请试试其他电影吧!");
			}
			seatmanager.setData(seatList, 4, seatRowNameList);
			mMainSurfaceView.setManager(seatmanager);
			mSamllSurfaceView.setManager(seatmanager);
		}
	}

	private void parseOrderJson(String jsonString) {
		Gson gson = new Gson();
		mSeatOrderInfo = gson.fromJson(jsonString, SeatOrderInfo.class);
		if (mSeatOrderInfo != null) {
			// "00-00" marks a created order. The chosen payment is kept as pay type 1 for balance
			// or 4 for cash, which getPayFormByType maps to the payment form.
			if ("00-00".equals(mSeatOrderInfo.flag)) {
				if (View.GONE == flPayIconNLayout.getVisibility()) {
					mSeatOrderInfo.payType = 1;
				} else {
					mSeatOrderInfo.payType = 4;
				}

				paySeatsOrder(mSeatOrderInfo);
			} else {
				hideInfoProgressDialog();
				Toast.makeText(this, mSeatOrderInfo.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * 删除情侣座另一座位的View
	 */
	private void removeAnotherCoupleView(String loveCode, int seatId) {
		// Looks up the seat sharing this love code other than seatId, releases it, and drops both
		// its chip and its selection entry.
		int count = mSelectSeatLayout.getChildCount();
		SeatInfo anotherSeatInfo = seatmanager.getSeatInfoByLoveCode(loveCode, seatId);
		if (anotherSeatInfo != null) {
			View anotherView = mSelectSeatLayout.findViewWithTag(anotherSeatInfo.getSeatId());
			anotherSeatInfo.setStatus(1);
			mSelectSeatLayout.removeView(anotherView);
			seatmanager.getSelectSeats().remove(anotherSeatInfo);
		}
	}

	@Override
	public void onClick(View v) {
		// Chips are the only children of the selected-seat layout, so a click from one means
		// "release this seat". Any other view is handled by its id.
		if (v.getParent() == mSelectSeatLayout) {
			int seatId = (Integer) v.getTag();
			SeatInfo seatInfo = seatmanager.getSeatInfoById(seatId);
			seatInfo.setStatus(1);
			// Couple seats are released as a pair: this chip goes first, then its partner.
			if (seatInfo.getType() == COUPLE_TYPE_ONE || seatInfo.getType() == COUPLE_TYPE_TWO) {
				mSelectSeatLayout.removeView(v);
				removeAnotherCoupleView(seatInfo.getLoveCode(), seatId);
			} else {
				mSelectSeatLayout.removeView(v);
			}
			this.seatmanager.getSelectSeats().remove(seatInfo);
			changPrice();
			setNormal();
			requestGiftList();

		} else {
			switch (v.getId()) {
			case R.id.ivBillPayPro:
				this.intent = new Intent(this, WebViewActivity.class);
				this.intent.putExtra("URL", "http://mall.example/h5-market-activity/help/balance_help.html");
				startActivity(this.intent);
				break;
			case R.id.submitorder:// 确认

				if (!Util.isNetworkAvailable(this)) {
					Util.showToast(this, "您的当前网络不太给力，请稍后尝试");
					return;
				}

				String temp = mMovieSchedule.listTime;
				if (Util.isNotEmpty(temp)) {
					temp = temp.trim();
				}

				// The showing time lies between the last "是" and the last ",", and that span is
				// colored red.
				final String reminder = "您选择《" + mMovieSchedule.filmName + "》的场次是" + filmTime + temp + "," + "请您仔细核对！";
				int startP = reminder.lastIndexOf("是") + 1;
				int endP = reminder.lastIndexOf(",");
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(reminder);
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), startP, endP, 18);
				dialogShow(this, this.getString(R.string.cancel), "确认购票", "", "温馨提示", builder, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();

					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The order is placed only after the user confirms the reminder dialog.
						checkOrder();

					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);

				break;
			case R.id.llPayIconLayout:
				// Switches between the two payment icons, then recomputes the totals for the new
				// choice.
				if (View.VISIBLE == flPayIconNLayout.getVisibility()) {
					flPayIconNLayout.setVisibility(View.GONE);
					flPayIconYLayout.setVisibility(View.VISIBLE);
				} else {
					flPayIconNLayout.setVisibility(View.VISIBLE);
					flPayIconYLayout.setVisibility(View.GONE);
				}

				changPrice();
				break;
			case R.id.btn_return:
				finish();
				break;
			case R.id.llGiftLayout:
				if (giftBeans != null && giftBeans.size() != 0) {
					Intent intent = new Intent(this, ChooseGiftListActivity.class);
					intent.putExtra("GIFTEBANS", (Serializable) giftBeans);
					if (giftBean != null) {
						intent.putExtra("GIFTID", giftBean.giftId);
					}
					startActivityForResult(intent, GIFT_REQUESTID);
				} else {
					// With no coupons loaded, the message depends on the last gift request: 1
					// means still loading, 2 means it failed and is retried, 3 means none are
					// available.
					switch (exceptionFlag) {
					case 1:
						showToast("正在获取礼金券数据");
						break;
					case 2:
						requestGiftList();
						break;
					case 3:
						showToast("暂无可用的礼金券");
						break;
					}
				}

				break;
			}
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		
			
		case SEAT_TASK:
			hideInfoProgressDialog();
			try {
				parseSeatJson(jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Whatever the order response, the dialog closes and every selection is released; payment
		// continues from parseOrderJson.
		case ORDER_TASK:
			try {
				parseOrderJson(jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialogDismis();
			deleteAllSelectSeats();
			break;
		case BILL_TASK:
			hideInfoProgressDialog();
			try {
				setBillData(jsonObject);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess-BILL_TASK", e);
				onException(id);
			}
			break;
		case TASK_PAY_REQUEST:
			hideInfoProgressDialog();
			try {
				// A "00-00" reply with a redirect address opens the payment page, passing the
				// order's remaining time. A failure reply releases the seats.
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {
					String url = jsonObject.optString("redirectUrl", "");
					if (!TextUtils.isEmpty(url)) {
						this.intent = new Intent(this, WapPayActivity.class);
						this.intent.putExtra("URL", url);
						this.intent.putExtra("TIME", mSeatOrderInfo.timeLeft);
						this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(this.intent, ALIPAY_REQUESTCODE);
					} else {
						Util.showToast(this, jsonObject.optString("msg", ""));
					}
				} else {
					String msg = jsonObject.optString("msg");
					Util.showToast(this, msg);
					deleteAllSelectSeats();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
				onException(id);
			}
			break;
		case GIFT_REQUESTID:
			try {
				String flag = jsonObject.optString("flag");
				// For the gift list, flag "0" means success. The list is refilled in place, and
				// changPrice runs again with no coupon selected, because requestGiftList cleared
				// it.
				if ("0".equals(flag)) {
					exceptionFlag = 3;
					ModelUtil.readChoooseGiftList(jsonObject, giftBeans);
					if (giftBeans != null && giftBeans.size() != 0) {
						int len = giftBeans.size();
						tvTotalGift.setText(String.valueOf(len) + "张可用");
					} else {
						tvTotalGift.setText("暂无可用礼金券");
					}
					changPrice();
				} else {
					onException(id);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()#GIFT_REQUESTID", e);
				onException(id);
			}
		}

	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		switch (id) {
		// A failed balance request removes the payment toggle's click listener, so balance payment
		// cannot be chosen.
		case BILL_TASK:
			tvBillBalance.setText("(可用余额：获取失败)");
			llPayIconLayout.setOnClickListener(null);
			break;
		case SEAT_TASK:
			showToast("数据加载失败");
			break;
		// A failed payment request still opens the order detail for the order already created and
		// closes this screen.
		case TASK_PAY_REQUEST:
			Intent intent = new Intent(this, NewMovieDetailActivity.class);
			SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
			simpleOrderInfoVo.b2cOrderId = Long.parseLong(mSeatOrderInfo.b2cOrderId);
			intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
			intent.putExtra("TYPE", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case GIFT_REQUESTID:
			// Marks the gift list as failed, so the next tap on the gift row retries it.
			exceptionFlag = 2;
			showToast("网络异常");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Returning from the payment page, whatever the result, opens the order detail and
		// finishes this activity.
		case ALIPAY_REQUESTCODE:
			Intent intent = new Intent(this, NewMovieDetailActivity.class);
			SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
			simpleOrderInfoVo.b2cOrderId = Long.parseLong(mSeatOrderInfo.b2cOrderId);
			intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
			intent.putExtra("TYPE", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case GIFT_REQUESTID:
			switch (resultCode) {
			// Result 11 carries the chosen coupon, and the button total drops by its price. Result
			// 12 clears the coupon and shows the available count again.
			case 11:
				if (data != null) {
					giftBean = (GiftBean) data.getSerializableExtra("gift");
					tvTotalGift.setText("共优惠" + Util.getNumber(giftBean.price) + "元");
					changPrice();
				}
				break;
			case 12:

				giftBean = null;
				if (giftBeans != null && giftBeans.size() != 0) {
					tvTotalGift.setText(String.valueOf(giftBeans.size()) + "张可用");
				}
				changPrice();
				break;
			}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		case REQUEST_LOGIN_CODE:
			// 登录返回后不做处理
			break;
		}
	}

	/**
	 * 显示余额板块
	 * 
	 * @param jsonObject
	 */
	private void setBillData(JSONObject jsonObject) {
		// An empty support flag counts as "0". Only "1", together with a terminal id and
		// Util.isJSYD(), shows the balance section.
		if (Util.isEmpty(mMovieSeatInfo.isSupportBalance)) {
			mMovieSeatInfo.isSupportBalance = "0";
		}

		if ("1".equals(mMovieSeatInfo.isSupportBalance)) {
			if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isJSYD()) {
				llBillPayLayout.setVisibility(View.VISIBLE);
				if (jsonObject.has("remainFee")) {
					// remainFee is in hundredths of a yuan: 1250 becomes 12.5.
					feeBalance = jsonObject.optDouble("remainFee") / 100;
				}
				if (feeBalance > 0.0) {
					tvBillBalance.setText("(可用余额：" + getResources().getString(R.string.rmb) + feeBalance + ")");
				} else {
					tvBillBalance.setText("(可用余额：" + getResources().getString(R.string.rmb) + "0)");
				}
			} else {
				llBillPayLayout.setVisibility(View.GONE);
			}
		} else {
			llBillPayLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * This request sends KW and SID without the CHECK_ prefix that the other requests use.
	 */
	public void getPhoneFare() {
		if (userBillTask != null) {
			userBillTask.cancel(true);
		}
		showInfoProgressDialog();
		userBillTask = new HttpTask(BILL_TASK, this);
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("U_TERMINAL_ID", AccountInfo.terminalId);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("U_IP", Util.GetHostIp());
			json.put("TYPE", "1");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			userBillTask.execute("http://mall.example:8080/client/flowInfo", json.toString(), kw, sid);
		} else {
			userBillTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://mall.example:8080/client/flowInfo", json.toString(), kw, sid);
		}
	}

	/**
	 * parseOrderJson only assigns 1 or 4; any value without a case returns an empty string.
	 */
	private String getPayFormByType() {
		String result = "";
		switch (mSeatOrderInfo.payType) {
			case 1:
				result = "only_balance";
				break;
			case 2:
				result = "only_coin";
				break;
			case 3:
				result = "only_score";
				break;
			case 4:
				result = "only_cash";
				break;
		}

		return result;
	}
	
	/**
	 * SHOW_FLAG makes the overview map visible and queues a hide one second later; callers remove
	 * earlier hides first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_FLAG:
				mSamllSurfaceView.setVisibility(View.VISIBLE);
				handler.sendMessageDelayed(handler.obtainMessage(HIDDEN_FLAG), 1000);
				break;
			case HIDDEN_FLAG:
				mSamllSurfaceView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Drops the loaded coupons and any chosen one, so the next changPrice works without a
	 * discount.
	 */
	public void clearGift() {
		if (giftBeans != null) {
			giftBeans.clear();
			if (giftBean != null) {
				giftBean = null;
			}
		}
	}

	/**
	 * 查询礼金券可用列表
	 */
	public void requestGiftList() {

		// The totals are recomputed without a coupon before totalCost is sent, so the server sees
		// the undiscounted price for the current payment choice.
		clearGift();
		changPrice();
		// Marks the list as loading until onSuccess sets 3 or onException sets 2.
		exceptionFlag = 1;
		if (giftTask != null) {
			giftTask.cancel(true);
		}

		String totalCost = "";
		if (View.GONE == flPayIconNLayout.getVisibility()) {
			totalCost = String.valueOf(feeTotal);
		} else {
			totalCost = String.valueOf(cashTotal);
		}
		giftTask = new HttpTask(GIFT_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			json.put("channel", "10004");
			json.put("irrigationDitch", "20003");
			json.put("mobile", AccountInfo.terminalId);
			json.put("userId", AccountInfo.mallUserId);
			json.put("totalCost", totalCost);
			json.put("act", "query");
			json.put("VERSION", Util.getVersionName(this));
			JSONArray array = new JSONArray();
			json.put("items", array);
			json.put("cinemaId", mMovieSchedule.cinemaId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// This request uses execute, not the thread pool executor used elsewhere, so on
			// Honeycomb and later it runs on AsyncTask's serial executor.
			giftTask.execute("http://mall.example:8080/client/giftServlet", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}
}
