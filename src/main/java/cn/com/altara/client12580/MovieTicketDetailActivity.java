/*
 * Shows one movie-ticket order by fetching its detail by order id, parsing the JSON reply into a
 * SimpleOrderInfoVo plus a list of payment entries, and then filling the order-detail views
 * inherited from the base activity. doSearch starts the request, and onSuccess checks the reply
 * flag before calling loadMovieTicket and then setDetailDatas. setDetailDatas runs setGoodsDetail
 * and setBalanceDetail, which ends by building movieExchangeOrder through getMovieOrder, and for
 * type "2" orders it also runs setOnLine. Fields such as payType and movieExchangeOrder are
 * written only while a reply is displayed, and the reBuy click and the countdown callback read
 * them afterwards.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.MovieOrderSeatModel;
import cn.com.altara.client12580.model.MovieTicketPayInfo;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountDownView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电影票订单详情
 */
public class MovieTicketDetailActivity extends OrderDetailBaseActivity implements
		CountDownView.OnCountDownOverListener {

	private static final String LOG_TAG = "MovieTicketDetailActivity";

	/**
	 * Request id given to HttpTask and matched in onSuccess and onException, so only this screen's
	 * detail reply is handled there.
	 */
	private final int MOVIE_TICKET_DETAIL = 0;

	private SimpleOrderInfoVo simpleOrderInfoVo;

	private List<MovieTicketPayInfo> payInfos;

	private MovieExchangeOrder movieExchangeOrder;

	private Intent intent;

	/**
	 * Set in setBalanceDetail from payInfos: 0 no entries, 1 balance, 2 coin, 3 score, 4 cash, 5
	 * more than one entry, 6 ticket, 7 redpack.
	 */
	private int payType;

	private MovieExchange movieExchange;

	/**
	 * 1 when the reply carried at least one payment entry, otherwise 0; copied into
	 * movieExchangeOrder.
	 */
	private int isSelectPayType;

	/**
	 * Amount still due: the order's payAmount when there are no entries, otherwise the first
	 * entry's totalAmount minus its paidAmount.
	 */
	private Long payAmount;

	/**
	 * Per-currency values read from the reply; getMovieOrder copies them onto the MovieExchange
	 * only when payType is 0.
	 */
	private int billPay;

	private int cashPay;

	private int coinPay;

	private int scorePay;

	private TextView mMovieShopLbl;
	private TextView mMovieTimesInfo;
	private LinearLayout mMovieSeatLayout;
	private TextView mMovieSeatNumber;
	// 电影票类型
	private String mMovieOrderType;
	private MovieOrderSeatModel mMovieModel;
	/**
	 * timeLeft string from a type "2" reply, defaulting to "0"; given to the countdown and parsed
	 * as an int in setOnLine.
	 */
	private String mLeftTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		super.init();
		// An order passed in the intent supplies its b2cOrderId; without it the ORDER_ID string
		// extra is used. loadMovieTicket later replaces this object with one built from the reply.
		simpleOrderInfoVo = (SimpleOrderInfoVo) this.getIntent()
				.getSerializableExtra("simpleOrderInfoVo");
		payInfos = new ArrayList<MovieTicketPayInfo>();
		if (simpleOrderInfoVo != null) {
			orderId = String.valueOf(simpleOrderInfoVo.b2cOrderId);
		} else {
			orderId = getIntent().getStringExtra("ORDER_ID");
		}

		type = getIntent().getIntExtra("TYPE", 0);
		// Only TYPE 2 reveals the tip and the refresh button, whose click calls doSearch again.
		if (type == 2) {
			findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.orderRefresh).setVisibility(View.VISIBLE);
		}

		// 初始化视图
		mMovieShopLbl = (TextView) findViewById(R.id.od_movieShopLbl);
		mMovieTimesInfo = (TextView) findViewById(R.id.mMovieTimesInfo);
		mMovieSeatLayout = (LinearLayout) findViewById(R.id.od_movieSeatLayout);
		mMovieSeatNumber = (TextView) findViewById(R.id.mMovieSeatNumber);

		// The views above are bound before the request, because the reply handlers write into
		// them.
		doSearch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 刷新
			case R.id.orderRefresh:
				doSearch();
				break;
			case R.id.btn_reBuy:// 重新购买
				try {
					String createTime = movieExchangeOrder.createTime;
					// expireTime is in seconds; scaling to milliseconds lets it be compared with
					// the elapsed time below.
					int expireTime = movieExchangeOrder.expireTime * 1000; // 获取订单过期的时间
					// 判断订单是否超时
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					Date creatDate = df.parse(createTime);
					long cDate = new Date().getTime();// 当前的时间
					long expire = cDate - creatDate.getTime();
					// Whole minutes left, truncated: with expireTime 900 and an order created 10
					// minutes ago, (900000 - 600000) / 1000 / 60 = 5, so the commit screen opens;
					// with under a minute left cut is 0 and the order counts as expired.
					int cut = (int) ((expireTime - expire) / 1000 / 60);
					if (cut > 0) {

						// Orders paid by several currencies (payType 5) never reopen the commit
						// screen from here.
						if (payType != 5) {
							intent = new Intent(this,
									ExchangeCommitOrderNewActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("MOVIEEXCHANGEORDER",
									movieExchangeOrder);
                            startActivity(intent);
						}
					} else {
						btn_reBuy.setEnabled(false);
						btn_reBuy.setText(getResources().getText(
								R.string.movie_btn_ticket_order4));
					}

				} catch (Exception e) {
					// A createTime that does not match yyyyMMddHHmmss throws from parse and ends
					// here, so the click only logs.
					LogUtil.w(LOG_TAG, "onClick()", e);
				}
				break;
			case R.id.orderGoodsName:
				if (simpleOrderInfoVo != null) {
					Intent in = new Intent(this,
							MovieTheaterDetailActivity.class);
					// Uses the cinema id of the order last loaded, from the reply or from the
					// intent.
					in.putExtra("cinemaId", simpleOrderInfoVo.getCinemaId());
					startActivity(in);
				}
				break;
			case R.id.btn_reSearch: // 重新加载
				doSearch();
				break;
			default:
				super.onClick(v);
				break;
		}

	}

	/**
	 * 查询
	 */
	private void doSearch() {
		// Buttons are reset and a progress dialog shown before every request, including refreshes
		// and reloads.
		setAllBtnGone();
		showInfoProgressDialog();
		HttpTask httpTask = new HttpTask(MOVIE_TICKET_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("src", Util.getClientVersion());
			json.put("b2cOrderId", orderId);
			// The body carries version, client version and order id; the verify string and the
			// stored SID travel as extra task parameters after the URL and body.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			httpTask.execute(
					new String[] { "http://api.example:8080/client_new/v1/movie/orderDetail", json.toString(),
							kw, sid });
		} catch (Exception e) {
			// A failure while building the request shows the same error state as a failed reply.
			onException(MOVIE_TICKET_DETAIL);
			LogUtil.e(LOG_TAG, "doSearch()", e);
		}
	}

	/**
	 * 成功返回
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		// The reply can arrive after the screen started closing, so no views are touched then.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
				case MOVIE_TICKET_DETAIL:
					try {
						String flag = jsonObject.optString("flag");
						// "00-00" marks success; any other flag, or the RuntimeException that
						// loadMovieTicket throws on a bad reply, shows the error state.
						if ("00-00".equals(flag)) {
							// Must run first: setDetailDatas reads the order, payInfos and
							// mMovieOrderType that loadMovieTicket sets.
							loadMovieTicket(jsonObject);
							setDetailDatas();
						} else {
							onException(id);
						}
					} catch (Exception e) {
						onException(id);
						LogUtil.e(LOG_TAG,
								"onSuccess()-MOVIE_TICKET_DETAIL", e);
					}
					break;
			}
		}
	}

	@Override
	public void onException(int id) {
		super.onException(id);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
				case MOVIE_TICKET_DETAIL:
					showToast("获取电影票订单失败");
					// Hides the detail sections and shows the reload button, whose click calls
					// doSearch.
					goodsDetailLayout.setVisibility(View.GONE);
					orderDetailInfoLayout.setVisibility(View.GONE);
					btn_reSearch.setVisibility(View.VISIBLE);
					setBtnLlToGone();
					break;
			}
		}
	}

	/**
	 * 设置详情页面的界面数据
	 */
	private void setDetailDatas() {
		goodsDetailLayout.setVisibility(View.VISIBLE);
		orderDetailInfoLayout.setVisibility(View.VISIBLE);
		setGoodsDetail();
		setBalanceDetail();
		setBtnLlToGone();
		// Only type "2" orders get the film, session, seat and countdown rows; setOnLine also
		// replaces the title with the model's film name.
		if ("2".equals(mMovieOrderType)) {
			setOnLine();
		}
	}

	/**
	 * 设置线上电影票数据
	 */
	private void setOnLine() {
		mMovieShopLbl.setVisibility(View.VISIBLE);
		mMovieTimesInfo.setVisibility(View.VISIBLE);
		findViewById(R.id.seatLine).setVisibility(View.VISIBLE);
		mMovieSeatLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.payInfoDivide).setVisibility(View.GONE);
		goodItemName.setText(mMovieModel.getMfilmName());
		mMovieShopLbl.setText(mMovieModel.getMcinemaName());
		String timeStr = "场次：";
		timeStr += mMovieModel.getMlistDate() + " " + mMovieModel.getMlistTime() + " "
				+ mMovieModel.getMhallName();
		mMovieTimesInfo.setText(timeStr);
		String seatStr = "";
		// Seats are "|"-separated "row_seat" pairs, e.g. "5_7|5_8" becomes "5排7座 5排8座"; an entry
		// without "_" throws inside the loop and is skipped.
		String[] tempA = mMovieModel.getMseats().split("\\|");
		for (int i = 0; i < tempA.length; i++) {
			try {
				String[] tempB = tempA[i].split("_");
				if (i == 0) {
					seatStr += tempB[0] + "排" + tempB[1] + "座";
				} else {
					seatStr += " " + tempB[0] + "排" + tempB[1] + "座";
				}
			} catch (Exception e) {
			}
		}
		if (Util.isNotEmpty(seatStr)) {
			mMovieSeatNumber.setText(seatStr);
		}

		// The countdown runs only while the order is neither paid (payStatus 2) nor closed; when
		// it ends, onOverDo is called.
		if (simpleOrderInfoVo.payStatus != 2 && simpleOrderInfoVo.closeStatus != 1) {
			mCountDownView.setVisibility(View.VISIBLE);
			mCountDownView.setAlertTextColor(getResources().getColor(R.color.red));
			mCountDownView.setTimeTextColor(getResources().getColor(R.color.red));
			mCountDownView.setCurTime(mLeftTime, 1);
			mCountDownView.setListener(this);
			mCountDownView.startRun();
		} else {
			mCountDownView.setVisibility(View.GONE);
		}

		// A negative timeLeft disables reBuy even when the countdown is hidden.
		if (Integer.parseInt(mLeftTime) < 0) {
			btn_reBuy.setEnabled(false);
			btn_reBuy.setText("抱歉，订单已超时");
		}
	}


	/**
	 * 设置商品详情
	 */
	private void setGoodsDetail() {
		LogUtil.e(LOG_TAG, "simpleOrderInfoVo.cinemaName = " + simpleOrderInfoVo.cinemaName);
		// The store row appears only with a cinema name; the right arrow is added only when
		// cinemaId is present, and without an id the click listener is removed so the cinema
		// detail cannot open.
		if (Util.isNotEmpty(simpleOrderInfoVo.cinemaName)) {
			findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
			orderGoodsName.setText(simpleOrderInfoVo.cinemaName);

			if (Util.isEmpty(simpleOrderInfoVo.cinemaId)) {
				orderGoodsName.setOnClickListener(null);
				orderGoodsName
						.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_shops), null, null, null);
			} else {
				orderGoodsName
						.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_shops), null,
								getResources().getDrawable(
										R.drawable.shop_rightarrow), null);
			}

		} else {
			findViewById(R.id.storeLayout).setVisibility(View.INVISIBLE);
			orderGoodsName.setOnClickListener(null);
		}
		// Type "2" orders use the film image from the seat object; others use the order logo.
		if ("2".equals(mMovieOrderType)) {
			ImageLoadUtil.loadImg(this, simpleOrderInfoVo.mfilmLog,
					goodItemImg, R.drawable.movie_default);
		} else {
			ImageLoadUtil.loadImg(this, simpleOrderInfoVo.logo, goodItemImg,
					R.drawable.movie_default);
		}
		goodItemName.setText(simpleOrderInfoVo.goodsTitle);
		goodItemPrice.setText(getString(R.string.rmb)
                + " "
                + Util.showMoreOneNumAfterPoint(Double.valueOf(Util.getCNYPrice(
                simpleOrderInfoVo.price.longValue())).doubleValue()));
		goodItemNum.setText("× " + simpleOrderInfoVo.quantity);
	}

	/**
	 * 设置余额详情
	 */
	private void setBalanceDetail() {
		if (Util.isNotEmpty(String.valueOf(simpleOrderInfoVo.b2cOrderId))) {
			od_orderId.setVisibility(View.VISIBLE);
			od_orderIdTxV.setText(String.valueOf(simpleOrderInfoVo.b2cOrderId));
		} else {
			od_orderId.setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(simpleOrderInfoVo.getTicketNumber)) {
			findViewById(R.id.od_getTicketNumber).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.od_getTicketNumberTxV))
					.setText(simpleOrderInfoVo.getTicketNumber);
		} else {
			findViewById(R.id.od_getTicketNumber).setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(simpleOrderInfoVo.ticketSerialNumber)) {
			findViewById(R.id.od_ticketSerialNumber).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.od_ticketSerialNumberTxV))
					.setText(simpleOrderInfoVo.ticketSerialNumber);
		} else {
			findViewById(R.id.od_ticketSerialNumber).setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(simpleOrderInfoVo.getTicketCode)) {
			findViewById(R.id.od_getTicketCode).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.od_getTicketCodeTxV))
					.setText(simpleOrderInfoVo.getTicketCode);
		} else {
			findViewById(R.id.od_getTicketCode).setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(simpleOrderInfoVo.createTime)) {
			od_buyTime.setVisibility(View.VISIBLE);
			od_buyTimeTxV
					.setText(Util.formatTimeString(simpleOrderInfoVo.createTime));
		} else {
			od_buyTime.setVisibility(View.GONE);
		}

		// Fare and preference rows are always hidden for movie orders.
		findViewById(R.id.od_fare).setVisibility(View.GONE);
		findViewById(R.id.od_preferences).setVisibility(View.GONE);
		// 订单总价（实付金额）
		if (simpleOrderInfoVo.payStatus == 2) {// 已支付
			od_totalPriceTxV.setText(Util.getCashStyle(Util
                    .showMoreOneNumAfterPoint(Double.valueOf(Util.getCNYPrice(
                            simpleOrderInfoVo.orderAmount.longValue())).doubleValue())));
		} else {// 没有支付
			od_totalPriceTxV.setText(Util.getCashStyle(Util
                    .showMoreOneNumAfterPoint(Double.valueOf(Util.getCNYPrice(
                            simpleOrderInfoVo.payAmount.longValue())).doubleValue())));
		}

		String payWay = "";
		String state = "";
		if (payInfos == null || payInfos.size() == 0) {
			payType = 0;
			isSelectPayType = 0;
			payAmount = simpleOrderInfoVo.payAmount;
		} else {
			// More than one entry counts as combined whatever the currencies; a single entry is
			// mapped by its currency string, and an unlisted currency leaves payWay empty and
			// payType unchanged.
			if (payInfos.size() > 1) {

				payType = 5;
				payWay = "组合";

			} else {
				String currency = payInfos.get(0).currency;
				if (currency.equals("coin")) {
					// 商城币支付
					payType = 2;
					payWay = "商城币";

				} else if (currency.equals("cash")) {
					// 现金支付
					payType = 4;
					payWay = "现金";

				} else if (currency.equals("score")) {
					// 积分支付
					payType = 3;
					payWay = "积分";

				} else if (currency.equals("balance")) {
					// 话费支付
					payType = 1;
					payWay = "话费";

				} else if (currency.equals("redpack")) {
					// 红包支付
					payType = 7;
					payWay = "红包";

				} else if (currency.equals("ticket")) {
					// 电子券支付
					payType = 6;
					payWay = "电子券";
				}
			}
			isSelectPayType = 1;
			// Even for combined payment the amount due comes from the first entry only.
			payAmount = payInfos.get(0).totalAmount
					- payInfos.get(0).paidAmount;
		}

		// A closed order shows as cancelled whatever its payStatus.
		if (simpleOrderInfoVo.closeStatus == 1) {
			state = "已取消";
		} else {
			switch (simpleOrderInfoVo.payStatus) {
				case 0:
				case 1:
					state = "待付款";
					// 待支付
					btn_orderCancle.setVisibility(View.VISIBLE);
					// Unpaid orders get a "继续付款" button unless payment is combined, or is balance,
					// coin or score while AccountInfo.supportNonCashPayment is false; the inner
					// break leaves the switch with the button hidden.
					if (payType != 5) {
						if (payType == 1 || payType == 2 || payType == 3) {
							if (!AccountInfo.supportNonCashPayment) {
								// remove button
								btn_reBuy.setVisibility(View.GONE);
								break;
							}
						}
						btn_reBuy.setVisibility(View.VISIBLE);
						btn_reBuy.setEnabled(true);
						btn_reBuy.setText("继续付款");
					}
					break;
				case 2:
					state = "已支付";
					break;
			}
		}

		if (Util.isNotEmpty(state)) {
			od_payState.setVisibility(View.VISIBLE);
			od_payStateTxV.setText(state);
		} else {
			od_payState.setVisibility(View.GONE);
		}

		// The pay way is shown only for paid, unclosed orders whose way was recognised.
		if (!Util.isNotEmpty(payWay)
				|| simpleOrderInfoVo.closeStatus == 1
				|| simpleOrderInfoVo.payStatus != 2) {
			od_payType.setVisibility(View.GONE);
		} else {
			od_payType.setVisibility(View.VISIBLE);
			od_payTypeTxV.setText(payWay);
		}
		// Runs last, once payType and isSelectPayType are settled for this reply.
		getMovieOrder();

	}

	/**
	 * Builds the order handed to the commit screen by the reBuy click; payAmount here is the
	 * order's payAmount, not the remaining amount held in the payAmount field.
	 */
	public void getMovieOrder() {

		movieExchangeOrder = new MovieExchangeOrder();
		movieExchangeOrder.orderId = simpleOrderInfoVo.b2cOrderId + "";
		movieExchangeOrder.payType = payType;
		movieExchangeOrder.isSelectPayType = isSelectPayType;
		movieExchangeOrder.payAmount = simpleOrderInfoVo.payAmount;
		movieExchangeOrder.createTime = simpleOrderInfoVo.createTime;
		movieExchangeOrder.expireTime = simpleOrderInfoVo.expireTime;
		movieExchangeOrder.orderAmount = simpleOrderInfoVo.orderAmount;
		movieExchangeOrder.movieExchangeNum = simpleOrderInfoVo.quantity;
		movieExchangeOrder.orderType = mMovieOrderType;

		movieExchange = new MovieExchange();
		movieExchange.id = simpleOrderInfoVo.goodsId;
		movieExchange.name = simpleOrderInfoVo.goodsTitle;
		movieExchange.priceSale = simpleOrderInfoVo.price;
		if (payType == 0) {
			movieExchange.billPay = billPay;
			movieExchange.scoreIdgoods = scorePay;
			movieExchange.coinIdgoods = coinPay;
			movieExchange.cashIdgoods = cashPay;
		}
		movieExchangeOrder.movieExchange = movieExchange;
		movieExchangeOrder.catagory = simpleOrderInfoVo.catagory;
	}

	/**
	 * 加载电影票
	 */
	public void loadMovieTicket(JSONObject jsonObject) {
		try {
			// Required keys are read with get methods, which throw on a missing key; the outer
			// catch rethrows so onSuccess shows the error state.
			simpleOrderInfoVo = new SimpleOrderInfoVo();
			simpleOrderInfoVo.b2cOrderId = jsonObject.getLong("b2cOrderId");
			simpleOrderInfoVo.getTicketNumber = jsonObject
					.optString("ticketNum");
			simpleOrderInfoVo.ticketSerialNumber = jsonObject
					.optString("serialNum");
			simpleOrderInfoVo.getTicketCode = jsonObject.optString("ticketCode");
			simpleOrderInfoVo.weichatCode = jsonObject.optString("weichatCode");
			simpleOrderInfoVo.goodsId = jsonObject.getLong("goodsId");
			simpleOrderInfoVo.goodsTitle = jsonObject.getString("goodsTitle");

			simpleOrderInfoVo.price = jsonObject.getLong("price");
			simpleOrderInfoVo.quantity = jsonObject.getInt("quantity");
			simpleOrderInfoVo.orderAmount = jsonObject.getLong("orderAmount");
			simpleOrderInfoVo.verifyStartTime = jsonObject
					.getString("verifyStartTime");
			simpleOrderInfoVo.verifyStopTime = jsonObject
					.getString("verifyStopTime");
			simpleOrderInfoVo.verifyDay = jsonObject.optInt("verifyDay");
			simpleOrderInfoVo.closeStatus = jsonObject.getInt("closeStatus");
			simpleOrderInfoVo.closeDescription = jsonObject
					.getString("closeDescription");
			simpleOrderInfoVo.closeTime = jsonObject.getString("closeTime");
			simpleOrderInfoVo.createTime = jsonObject.getString("createTime");
			simpleOrderInfoVo.expireTime = jsonObject.getInt("expireTime");
			simpleOrderInfoVo.payStatus = jsonObject.getInt("payStatus");
			simpleOrderInfoVo.payAmount = jsonObject.getLong("payAmount");
			simpleOrderInfoVo.catagory = jsonObject.optString("catagory");
			// A missing seat object is replaced by an empty one, so the opt reads below give empty
			// strings.
			JSONObject seatVo = jsonObject.optJSONObject("simpleOrderSeatVo");
			if (seatVo == null) {
				seatVo = new JSONObject();
			}
			simpleOrderInfoVo.cinemaId = seatVo.optString("mCinemaId");
			simpleOrderInfoVo.cinemaName = seatVo.optString("mcinemaName");
			simpleOrderInfoVo.mfilmLog = seatVo.optString("mfilmLog");
			simpleOrderInfoVo.logo = jsonObject.optString("logo");

			billPay = jsonObject.optInt("billPay");
			scorePay = jsonObject.optInt("scoreIdgoods");
			coinPay = jsonObject.optInt("coinIdgoods");
			cashPay = jsonObject.optInt("cashIdgoods");
			// 判断为哪种类型的票，默认为1，2为线上电影票
			mMovieOrderType = jsonObject.optString("type", "1");
			// 保存需要用到的各种信息
			if ("2".equals(mMovieOrderType)) {
				mMovieModel = new MovieOrderSeatModel();
				// Gson maps the whole seat object onto the model used by setOnLine.
				JSONObject jsonO = jsonObject.optJSONObject("simpleOrderSeatVo");
				Gson gson = new Gson();
				mMovieModel = gson.fromJson(jsonO.toString(),
						MovieOrderSeatModel.class);
				mLeftTime = jsonObject.optString("timeLeft", "0");
			}

			payInfos = new ArrayList<MovieTicketPayInfo>();
			// getJSONArray throws when payInfos is absent, which fails the whole load.
			JSONArray array = jsonObject.getJSONArray("payInfos");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					MovieTicketPayInfo movieTicketPayInfo = new MovieTicketPayInfo();
					JSONObject __jsobj = array.getJSONObject(i);
					movieTicketPayInfo.currency = __jsobj.getString("currency");
					movieTicketPayInfo.paidAmount = __jsobj
							.getLong("paidAmount");
					movieTicketPayInfo.totalAmount = __jsobj
							.getLong("totalAmount");
					movieTicketPayInfo.payStatus = __jsobj.getInt("payStatus");
					payInfos.add(movieTicketPayInfo);
				}
			}
			// 获取电影名
			try {
				JSONObject object = jsonObject
						.optJSONObject("simpleOrderSeatVo");
				if (object != null && object.length() > 0) {
					String name = object.optString("mfilmName");
					if (Util.isNotEmpty(name)) {
						simpleOrderInfoVo.goodsTitle = name;
					}
				}
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "loadMovieTicket()", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onOverDo() {
		btn_reBuy.setEnabled(false);
		btn_reBuy.setText("抱歉，订单已超时");
	}

}
