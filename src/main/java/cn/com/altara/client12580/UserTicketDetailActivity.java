/*
 * Shows one bus-ticket order fetched from the server by the order number passed in the launching
 * intent, and lets the user refresh it, cancel it or pay for it. Three HttpTask requests (detail,
 * cancel, continue-to-pay) report back through onSuccess or onException, told apart by the TASK_
 * ids. A successful cancel re-runs the detail query, and a successful pay request opens a web
 * payment screen whose result decides where the user goes next. parseOrderDetail turns the first
 * object of the detail reply into orderDetail, and setData redraws every view from it. For unpaid
 * orders a Handler counts the remaining seconds down once a second and, at zero, marks the order
 * as timed out and redraws.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.OrderDetail;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述: 已购或待付款车票的详情页
 */
public class UserTicketDetailActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {
	
	private static final String LOG_TAG = "UserTicketDetailActivity";
	
	/**
	 * Request code for the payment screen; onActivityResult acts only on the result code and the
	 * STATE extra, not on this value.
	 */
	public static final int ALIPAY_REQUESTCODE = 0;
	/**
	 * Each id is given to its HttpTask and comes back as the id argument of onSuccess, which
	 * switches on it to pick the handling.
	 */
	private static final int TASK_ORDER_DETAIL = 101;
	private static final int TASK_CONTINUE_TO_PAY = 102;
	private static final int TASK_CANCEL_ORDER = 103;

	private TextView  myticket_schedule, // 班次
					  myticket_time, // 时间
					  myticket_start, // 起点
					  myticket_end, // 终点
					  myticket_money, // 票价
					  ticket_ad_num, // 乘车人
					  myticket_status, //状态
					  tv_tickets_info, // 短信
					  tv_tickets_id, //已支付的联系客运处领票凭证言
					  tvQueryNo, //未支付的联系客运处领票凭证号
					  tv_contact_phone, //联系电话
					  tv_continue_pay, //继续支付
					  tv_cancel_order, //取消订单
					  tv_tickets_pwd, //二维码密码
					  tv_immediate_pay, //立即支付
					  tv_left_time, //剩余支付时间
					  tv_seat_id, //座位号
					  tv_tickets_entrance; //检票口
	
	private LinearLayout ll_bus_ride,
						 ll_bottom,
						 ll_left_time,
						 ll_sm_qp,//二维码所在的布局
						 ll_order_detail; //详情的根布局
	
	private TextView tv_ticket_holder; //乘车人
	
	private ImageView img_bar_code; //二维码
	
	/**
	 * Kept so that starting a request of a kind first cancels the one of the same kind that may
	 * still be running.
	 */
	private HttpTask detailTask, continueTask, cancelOrderTask;
	
	/**
	 * Order number from the "orderId" extra; sent as "orderno" in every request and Base64-encoded
	 * into the payment return address.
	 */
	private String id; 
	
	/**
	 * Built by parseOrderDetail; null when the reply held no usable object, and setData then hides
	 * the whole detail layout.
	 */
	private OrderDetail orderDetail;
	
	private LayoutInflater inflater;
	
	private SwipeRefreshLayout srlTicketDetail;
	
	/** 上个页面传过来的公共数据模型，用于支付成功后的结果页 */
	private Ticket ticket;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initUI();
	}
	
	private void initUI() {
		setContentView(R.layout.usercenter_ticket_detail);
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		setHeadTitle(R.string.order_detail);
		
		findViewById(R.id.exit).setVisibility(View.VISIBLE);
		findViewById(R.id.exit).setOnClickListener(this);
		
		// 下拉刷新以及字体颜色设置
		srlTicketDetail = (SwipeRefreshLayout) findViewById(R.id.srlTicketDetail);
		srlTicketDetail.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
		// 设置下拉刷快监听器
		srlTicketDetail.setOnRefreshListener(this);
		
		// 详情的根布局
		ll_order_detail = (LinearLayout) findViewById(R.id.ll_order_detail);
		
		myticket_schedule = (TextView) findViewById(R.id.myticket_schedule);
		myticket_time = (TextView) findViewById(R.id.myticket_time);
		myticket_start = (TextView) findViewById(R.id.myticket_start);
		myticket_end = (TextView) findViewById(R.id.myticket_end);
		myticket_money = (TextView) findViewById(R.id.myticket_money);
		ticket_ad_num = (TextView) findViewById(R.id.ticket_ad_num);
		
		myticket_status = (TextView) findViewById(R.id.myticket_status);
		myticket_status.setVisibility(View.VISIBLE);
		
		ll_sm_qp = (LinearLayout) findViewById(R.id.ll_sm_qp);
		
		img_bar_code = (ImageView) findViewById(R.id.img_bar_code);
		
		tv_tickets_info = (TextView) findViewById(R.id.tv_tickets_info);
		
		tv_tickets_id = (TextView) findViewById(R.id.tv_tickets_id);
		tvQueryNo = (TextView) findViewById(R.id.tvQueryNo); //待支付订单，联系客运处的领票凭证号
		
		tv_tickets_pwd = (TextView) findViewById(R.id.tv_tickets_pwd);
		
		tv_seat_id = (TextView) findViewById(R.id.tv_seat_id);
		
		tv_tickets_entrance = (TextView) findViewById(R.id.tv_tickets_entrance);
		
		tv_ticket_holder = (TextView) findViewById(R.id.tv_ticket_holder);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		
		ll_bus_ride = (LinearLayout) findViewById(R.id.ll_bus_ride);
		
		findViewById(R.id.tv_instructions).setOnClickListener(this);
		ll_left_time = (LinearLayout) findViewById(R.id.ll_left_time);
		tv_left_time = (TextView) findViewById(R.id.tv_left_time);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tv_continue_pay = (TextView) findViewById(R.id.tv_continue_order);
		tv_continue_pay.setOnClickListener(this);
		
		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_cancel_order.setOnClickListener(this);
		tv_immediate_pay = (TextView) findViewById(R.id.tv_immediate_pay);
		tv_immediate_pay.setOnClickListener(this);
		
		inflater = LayoutInflater.from(this);
		
		id = getIntent().getStringExtra("orderId");
		// May be absent; parseOrderDetail then builds one from the order so the success page
		// always gets a model after a detail load.
		ticket = (Ticket) getIntent().getSerializableExtra("ticket");
		
		// Runs last because the reply ends in setData, which needs every view found above.
		doSearch();
	}
	
	/**
	 * 查询
	 */
	private void doSearch() {

		// A pull refresh while a query is pending cancels the old one, so only the newest reply
		// fills the page.
		if (detailTask != null) {
			detailTask.cancel(true);
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderno", id);
			// The verify string and the stored SID ("store_alliance" preferences, empty if unset)
			// go to execute after the address and JSON body, the same way in all three requests.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			detailTask = new HttpTask(TASK_ORDER_DETAIL, UserTicketDetailActivity.this);
			// The dialog is hidden by the TASK_ORDER_DETAIL branch of onSuccess or by onException.
			showInfoProgressDialog();
			detailTask
					.execute(
							"http://api.example:8080/client_new/v1/ticket/detail",
							jsonObject.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "doSearch", e);
		}
	}

	/**
	 * Message 0 is one countdown tick and message 1 the timeout; the Handler is created on the
	 * main thread, so both may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 支付倒计时
				// Example: with second at 125 the tick shows Util.getFenMiao(125), drops to 124
				// and reposts in 1000 ms; after showing 1 it reaches 0 and posts message 1.
				if (second > 0) {
					tv_left_time.setText(Util.getFenMiao(second));
					second--;
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					handler.sendEmptyMessageDelayed(1, 1);
				}
				break;
			case 1:// 支付超时后的ui修改
				// Only the local status changes; setData then takes the non-unpaid branch, which
				// stops the countdown and swaps pay and cancel for the continue button.
				orderDetail.setStatus("已超时");
				setData();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Remaining payment seconds, loaded from orderDetail.getTimes() in setData and lowered by each
	 * tick.
	 */
	private int second;

	/**
	 * 设置
	 */
	private void setData() {

		if (orderDetail != null) {
			/** 车票综合信息 */
			myticket_schedule.setText(orderDetail.getRunsNo()); // 班次

			myticket_time
					.setText(orderDetail.getRideDate()
							+ "  "
							+ orderDetail.getRunsTime()); // 时间
			myticket_start.setText(orderDetail.getRidesite()); // 起点站

			myticket_end.setText(orderDetail.getReachsite()); // 终点站

			myticket_money
					.setText(getString(R.string.rmb) + orderDetail.getActualPrice()); // 票价

			ticket_ad_num.setText(orderDetail.getNumber()); // 乘车人

			myticket_status.setText(orderDetail.getStatus());

			// Uses contains, so any status text that includes the paid marker shows the
			// ticket-collection section; other statuses hide it.
			if (orderDetail.getStatus().contains("已支付")) {
				//二维码
				ImageLoadUtil.loadImg(this, orderDetail.getEanImgUrl(),
						img_bar_code,
						R.drawable.main_default_big);
				//系统短信
				tv_tickets_info.setText(orderDetail.getSmsContent());
				//客运处领票凭证号，已支付显示
				tv_tickets_id.setText(orderDetail.getQueryNo());
				//客运处领票凭证号，待付款显示
				tvQueryNo.setText(orderDetail.getQueryNo());
				//客运处领票密码
				tv_tickets_pwd.setText(orderDetail.getRandom());
				//客运处领票座位号
				tv_seat_id.setText(orderDetail.getSeatNo());
				//客运处领票检票口
				tv_tickets_entrance.setText(orderDetail.getCheckInNo());
				ll_sm_qp.setVisibility(View.VISIBLE);
			} else {
				ll_sm_qp.setVisibility(View.GONE);
			}

			tv_contact_phone.setText(orderDetail.getMobile());

			setBusRideView();

			// Exact match on the unpaid text; message 0 is removed before posting so a refresh
			// restarts the countdown instead of running two tick chains at once.
			if ("未支付".equals(orderDetail.getStatus())) {
				second = orderDetail.getTimes();
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 1);
				ll_left_time.setVisibility(View.VISIBLE);
				tv_continue_pay.setVisibility(View.GONE);
				tv_cancel_order.setVisibility(View.VISIBLE);
				tv_immediate_pay.setVisibility(View.VISIBLE);
			} else {
				// Both pending ticks and a pending timeout are dropped, so a paid or cancelled
				// order is never overwritten with the timed-out status.
				handler.removeMessages(0);
				handler.removeMessages(1);
				tv_continue_pay.setVisibility(View.VISIBLE);
				tv_cancel_order.setVisibility(View.GONE);
				tv_immediate_pay.setVisibility(View.GONE);
				ll_left_time.setVisibility(View.GONE);
			}
			
			// The bottom bar is shown for any loaded order; which of its buttons appear was chosen
			// just above.
			ll_bottom.setVisibility(View.VISIBLE);
			ll_order_detail.setVisibility(View.VISIBLE);
		} else {
			ll_order_detail.setVisibility(View.GONE);
		}
	}

	private void setBusRideView() {
		// Cleared first so each refresh rebuilds the passenger rows instead of appending to them.
		ll_bus_ride.removeAllViews();
		List<Passenger> passengers = orderDetail.getPassengers();
		if (passengers != null) {
			final int size = passengers.size();
			for (int i = 0; i < size; i++) {
				final Passenger passenger = passengers.get(i);
				if (passenger == null) {
					continue;
				}
				View view = inflater.inflate(R.layout.bus_ride_item, null);
				TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
				TextView codeTv = (TextView) view.findViewById(R.id.tv_code);
				View lineV = view.findViewById(R.id.v_line);
				nameTv.setText(passenger.getName());
				// The card number goes through Util.hindeIDentity before it is shown.
				codeTv.setText(Util.hindeIDentity(passenger.getCard()));
				// The divider line is hidden on the row at the last list index and shown on all
				// others.
				if (i == size - 1) {
					lineV.setVisibility(View.GONE);
				} else {
					lineV.setVisibility(View.VISIBLE);
				}
				ll_bus_ride.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not matched here, such as R.id.exit, fall through to BaseActivity.onClick.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.tv_instructions:
			Intent intent = new Intent(this, TicketNormActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_continue_order:
			intent = new Intent(this, TicketMainActivity.class);
			intent.putExtra("TO", "main");
			// CLEAR_TOP removes any activities above an existing TicketMainActivity in the task,
			// this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.tv_cancel_order:
			cancelDialog();
			break;
		case R.id.tv_immediate_pay:
			continueToPay();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void cancelDialog() {
		// The first listener only closes the dialog; the second sends the cancel request and then
		// closes it.
		dialogShow(this, "取消", "确定", "", "提示", "确定取消订单？取消后无法恢复", null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelOrder();
						dialogDismis();
					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
				-1);
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder() {

		// Same single-request rule as doSearch, for cancel requests.
		if (cancelOrderTask != null) {
			cancelOrderTask.cancel(true);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("orderno", id);
			
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			showInfoProgressDialog();
			cancelOrderTask = new HttpTask(TASK_CANCEL_ORDER, UserTicketDetailActivity.this);
			cancelOrderTask
					.execute(
							"http://api.example:8080/client_new/v1/ticket/cancel",
							json.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 继续支付
	 */
	public void continueToPay() {

		if (continueTask != null) {
			continueTask.cancel(true);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("RETURN_URL",
					"umsg://128_" + new String(Base64.encode(String.valueOf(id).getBytes())));
			json.put("orderno", id);
			// The user's number comes from the static AccountInfo.terminalId; price, city and
			// boarding site come from the loaded orderDetail.
			json.put("mobile", AccountInfo.terminalId);
			json.put("money", orderDetail.getActualPrice());
			json.put("startCity", orderDetail.getArea());
			json.put("startSite", orderDetail.getRidesite());
			
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			// The dialog stays up on success and is hidden by startPay after the payment screen is
			// launched.
			showInfoProgressDialog();
			continueTask = new HttpTask(TASK_CONTINUE_TO_PAY, UserTicketDetailActivity.this);
			continueTask.execute("http://api.example:8080/client_new/v1/ticket/continuePay",
					json.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_ORDER_DETAIL: //订单详情
			// A flag of "00-00" marks success; only the first objlist element is read, and an
			// empty or missing list leaves orderDetail and the views as they were.
			if (TextUtils.equals("00-00", jsonObject.optString("flag"))) {
				JSONObject jO = null;
				JSONArray jA = jsonObject.optJSONArray("objlist");
				if (jA != null && jA.length() != 0) {
					jO = jA.optJSONObject(0);
					parseOrderDetail(jO);
				} 
			} else {
				showToast(jsonObject.optString("msg"));
			}
			// The refresh spinner and dialog are cleared whether or not the flag matched.
			srlTicketDetail.setRefreshing(false);
			hideInfoProgressDialog();
			break;
		case TASK_CONTINUE_TO_PAY: //继续支付
			if (TextUtils.equals("00-00", jsonObject.optString("flag"))) {
				startPay(jsonObject.optString("REDIRECT_URL"));
			} else {
				showToast(jsonObject.optString("msg"));
				hideInfoProgressDialog();
			}
			break;
		case TASK_CANCEL_ORDER: //取消订单
			if (TextUtils.equals("00-00", jsonObject.optString("flag"))) {
				// After a cancel the order is reloaded to show its new status; doSearch shows the
				// dialog again and the detail reply hides it.
				doSearch();
			} else {
				showToast(jsonObject.optString("msg"));
				hideInfoProgressDialog();
			}
			break;
		}
	}

	private void startPay(String redirect_url) {
		Intent intent = new Intent(this, WapPayActivity.class);
		intent.putExtra("URL", redirect_url);
		intent.putExtra("TIME", 100);
		intent.putExtra("SECOND", 30);
		intent.putExtra("FROM", "bticket"); // 继续支付统一标示车票继续支付
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_bottom", true); // 继续支付时显示底部栏
		// The result arrives in onActivityResult.
		startActivityForResult(intent, ALIPAY_REQUESTCODE);
		hideInfoProgressDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 支付成功
		if (resultCode == 0 && data != null && "OK".equals(data.getStringExtra("STATE"))) {
			Intent intent = new Intent(this, TicketBookResultActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("status", "0");
			// This is the intent's model, or the one parseOrderDetail built when the intent
			// carried none.
			intent.putExtra("ticket", ticket);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, TicketMainActivity.class);
			intent.putExtra("tabId", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	//解析订单详情
	private void parseOrderDetail(JSONObject jO) {
		// A null object clears orderDetail, so the setData call below hides the detail layout.
		if (jO == null) {
			orderDetail = null;
		} else {
			orderDetail = new OrderDetail();
			// optString yields an empty string for a missing key, so absent fields display as
			// blank.
			orderDetail.setOrderNo(jO.optString("orderNo"));
			orderDetail.setRunsNo(jO.optString("runsNo"));
			orderDetail.setOrderTime(jO.optString("orderTime"));
			orderDetail.setRideDate(jO.optString("rideDate"));
			orderDetail.setRunsTime(jO.optString("runsTime"));
			orderDetail.setArea(jO.optString("area"));
			orderDetail.setRidesite(jO.optString("ridesite"));
			orderDetail.setReachsite(jO.optString("reachsite"));
			orderDetail.setActualPrice(jO.optString("actualPrice"));
			orderDetail.setNumber(jO.optString("number"));
			orderDetail.setStatus(jO.optString("status"));
			orderDetail.setEanImgUrl(jO.optString("eanImgUrl"));
			orderDetail.setSmsContent(jO.optString("smsContent"));
			orderDetail.setQueryNo(jO.optString("queryNo"));
			orderDetail.setRandom(jO.optString("random"));
			orderDetail.setSeatNo(jO.optString("seatNo"));
			orderDetail.setCheckInNo(jO.optString("checkInNo"));
			orderDetail.setMobile(jO.optString("mobile"));
			// A missing "times" becomes 0; setData then posts a tick with second at 0, which posts
			// the timeout at once and shows the order as timed out.
			orderDetail.setTimes(jO.optInt("times", 0));
			
			// Without a "passengers" array no list is set, and setBusRideView skips a null list.
			JSONArray pasJa = jO.optJSONArray("passengers");
			if (pasJa != null) {
				List<Passenger> passengers = new ArrayList<Passenger>();
				int len = pasJa.length();
				for (int i = 0; i < len; i++) {
					JSONObject pasJo = pasJa.optJSONObject(i);
					if (pasJo != null) {
						Passenger passenger = new Passenger();
						passenger.setCard(pasJo.optString("card"));
						passenger.setName(pasJo.optString("name"));
						passengers.add(passenger);
					}
				}
				orderDetail.setPassengers(passengers);
			}
			
			// Only built when the intent gave none; the code fields get site names because the
			// reply carries no separate codes.
			if (ticket == null) { //默认模型为null才赋值
				ticket = new Ticket();
				ticket.date = orderDetail.getOrderTime();
				ticket.endSite = orderDetail.getReachsite();
				ticket.endSiteCode = orderDetail.getReachsite();
				ticket.schedule = orderDetail.getRunsNo();
				ticket.startCity = orderDetail.getArea();
				ticket.startSite = orderDetail.getRidesite();
				ticket.startCityCode = orderDetail.getRidesite();
				ticket.time = orderDetail.getRunsTime();
			}
		}
		// Called for the null case too, so a missing order hides the layout.
		setData();
	}
	
	@Override
	protected void onDestroy() {
		// Removes pending ticks and timeouts so none runs against this activity's views after it
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh re-runs the detail query, which also shows the progress dialog.
		doSearch();
	}
	
	@Override
	public void onException(int id) {
		// Shared by all three requests: a toast, then the spinner and dialog are cleared whichever
		// task failed.
		showToast(R.string.error_msg_26);
		srlTicketDetail.setRefreshing(false);
		hideInfoProgressDialog();
	}
}
