/*
 * Confirms and pays for the bus ticket order passed in by the detail screen, on top of
 * CommitOrderBaseActivity, whose fields and payment views it reuses. init reads the order and its
 * total, and setDatas fills in the summary. It shows either the YD payment row or the Alipay row,
 * depending on whether the start city contains 无锡, 苏州 or 江阴. Submit posts a booking request
 * through HttpTask under TASK_ORDER. On a "success" code, the response fills the order and
 * NanTongTicketPayActivity opens for a result. Any other code, or a parse or request failure,
 * opens TicketBookResultActivity with status "3" and a message.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketOrderPayActivity extends CommitOrderBaseActivity {

	private static final String LOG_TAG = "TicketOrderPayActivity";
	private static final int TASK_ORDER = 0;
	private TicketOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void AlipaySucess() {
		super.AlipaySucess();
		Intent intent = new Intent(this, MyOrderBusTicketActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}

	@Override
	public void init() {
		order = (TicketOrder) getIntent().getSerializableExtra("order");
		super.init();
		// The amount to pay is the total already computed on the detail screen.
		amount = order.orderPrice;

	}

	@Override
	public void setDatas() {
		super.setDatas();
		((TextView) findViewById(R.id.od_goodsNameTxV)).setText(order.ticket.startSite + " > "
				+ order.ticket.endSite);
		((TextView) findViewById(R.id.od_goods_ta)).setText("成人票："+order.adultNum);
		((TextView) findViewById(R.id.od_goods_tc)).setText("儿童/半票："+order.childNum);
		((TextView) findViewById(R.id.od_goodsNumTxV)).setText(String.valueOf(order.adultNum + order.childNum));
		// The unit price shown is the adult fare only, even when children are on the order.
		singlePrice = order.ticket.price;
		((TextView) findViewById(R.id.od_goodsPriceTxV))
				.setText(Html.fromHtml("<font color = #DD4327>"
						+ Util.getCashStyle(Util
								.getNumber(singlePrice)) + "</font>"));
		headImV.setImageResource(R.drawable.ticket_icon);
		((TextView)findViewById(R.id.type_zhifubao_text)).setText("现金支付");
		payBalanceLayout.setVisibility(View.GONE);
		feeDeliver.setVisibility(View.GONE);
		payScoreLayout.setVisibility(View.GONE);
		scoreDeliver.setVisibility(View.GONE);
		payCoinLayout.setVisibility(View.GONE);
		coinDeliver.setVisibility(View.GONE);
		llPayMethod.setVisibility(View.GONE);
		// Cities containing 无锡, 苏州 or 江阴 get the Alipay row; every other start city gets the YD
		// row.
		if(!isCity("无锡")&&!isCity("苏州")&&!isCity("江阴")){
			payYDLayout.setVisibility(View.VISIBLE);
			ydDeliver.setVisibility(View.VISIBLE);
			payAlipayLayout.setVisibility(View.GONE);
		}else{
			payYDLayout.setVisibility(View.GONE);
			ydDeliver.setVisibility(View.GONE);
			payAlipayLayout.setVisibility(View.VISIBLE);
		}
		// With non-cash payment off, the selection resets to 0, so submitting shows the "choose a
		// payment method" toast until the user picks one.
		if (!AccountInfo.supportNonCashPayment) {
			selectPayType = 0;
		}

		balanceTxV.setText(Html.fromHtml("合计" + "<font color = #DD4327>"
				+ String.valueOf(order.adultNum+order.childNum)
				+ "张</font>汽车票，需要支付"));
		balPriceTxV.setText(Util.getCashStyle(Util.getNumber(amount)));
		setPayType();
		getRemain();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_commit_order_submitBtn:
			isAbled = false;
			if (selectPayType == 0) {
				showToast("请选择支付方式");
			} else {
				doSubmit();
			}
			break;
		default:
			break;
		}
	}

	private void doSubmit() {

		// Type 5 books with channel "71", and types 2 and 4 use "93". Any other value sends
		// nothing.
		if (selectPayType == 5) {
			payByYd("71");
		} else if (selectPayType == 2) {
			payByScb();
		} else if (selectPayType == 4) {
			payByZfb();
		}
	}

	/**
	 * 支付宝支付
	 */
	private void payByZfb() {
		payByYd("93");
	}

	private void payByScb() {
		payByYd("93");
	}

	@Override
	public void onSuccess(int task, JSONObject json) {
		super.onSuccess(task, json);
		hideInfoProgressDialog();
		// The progress dialog is hidden first so it never outlives a closing activity, and the
		// handler stops before touching the UI.
		if (isFinishing()) {
			return;
		}
		submitBtn.setEnabled(true);
		switch (task) {
		case TASK_ORDER:
			try {
				String result = json.optString("code");
				String msg = "生成订单失败，请稍后再试";
				// Only a code of exactly "success" counts. Otherwise a server "MSG" replaces the
				// default failure text.
				if ("success".equals(result)) {
					createOrder(json.getJSONObject("obj"));
					order.payType = selectPayType;
					Intent intent = new Intent(TicketOrderPayActivity.this,
							NanTongTicketPayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("order", order);
					// The chosen payment type is stored on the order before it goes to the payment
					// screen.
					startActivityForResult(intent, 1);
				} else {
					if (json.has("MSG")) {
						msg = json.getString("MSG");
					}
					startToFail(msg);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
				onException(task);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int task) {
		super.onException(task);
		submitBtn.setEnabled(true);
		hideInfoProgressDialog();
		if (isFinishing()) {
			return;
		}
		switch (task) {
		case TASK_ORDER:
			String msg = "生成订单失败，请稍后再试";
			startToFail(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Every field except kl_orderId is required; getString and getDouble throw when a key is
	 * absent, which aborts the whole success path.
	 */
	private void createOrder(JSONObject obj) throws Exception {
		order.orderId = obj.getString("orderno");
		order.kl_orderId = obj.optString("kl_orderId");
		order.time = obj.getString("order_time");
		order.content = obj.getString("content");
		order.seatno = obj.getString("seatno");
		order.money = obj.getDouble("money");
		order.actualprice = obj.getDouble("actualprice");
		order.payWay = obj.getString("pay_type");
		order.description = obj.getString("description");
	}


	private void payByYd(String chanel) {

		// The submit button stays disabled until onSuccess or onException re-enables it, which
		// blocks double submission.
		submitBtn.setEnabled(false);
		showInfoProgressDialog("正在下单,请稍候。。");
		HttpTask task = new HttpTask(TASK_ORDER, this);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("VERSION", version);
			jsonObj.put("U_ID", AccountInfo.uid);
			// mile is the distance text before the first "公", so "120公里" gives "120". Text without
			// that character makes substring throw, and the catch below turns this into the
			// failure screen.
			jsonObj.put("mile", order.ticket.distance.substring(0,
					order.ticket.distance.indexOf("公")));
			jsonObj.put("action", "book");
			jsonObj.put("subAction", "apply");
			jsonObj.put("mobile", AccountInfo.terminalId);
			jsonObj.put("area", order.ticket.startCity);
			jsonObj.put("ridesite_code", order.ticket.startSiteCode);
			jsonObj.put("reachsite_code", order.ticket.endSiteCode);
			jsonObj.put("ridedate", order.ticket.date);
			jsonObj.put("runsId", order.ticket.id);
			jsonObj.put("MALL_U_ID", AccountInfo.mallUserId);
			jsonObj.put("insurance", "no");
			jsonObj.put("freeNum", 0);
			jsonObj.put("privilege", "no");
			jsonObj.put("channel",chanel);
			if(isCity("江阴")){
				jsonObj.put("city", "江阴");
			}
			// The ticket list holds exactly two entries, children first and then adults, each with
			// its type id and count; a zero count is still sent.
			JSONObject halfTicket = new JSONObject();
			halfTicket.put("type", order.ticket.childId);//儿童票id号
			halfTicket.put("number", order.childNum);
			
			JSONArray array = new JSONArray();
			array.put(halfTicket);
			JSONObject allTicket = new JSONObject();
			allTicket.put("type", order.ticket.adultId);//成人票id号
			allTicket.put("number", order.adultNum);
			array.put(allTicket);
			jsonObj.put("objlist_tickets", array);
			DesUtils des = new DesUtils();
			String string = des.encrypt(AccountInfo.terminalId);
			jsonObj.put("encrypt", string);
			// pay_type is "11" for type 4, "10" for type 2 and "09" for type 5. Only 4 and 2 also
			// send the amount and the start city's area code, read from preferences with "0512" as
			// default.
			if (selectPayType == 4) {
				jsonObj.put("pay_type","11");
				jsonObj.put("amount", order.orderPrice);
				jsonObj.put("AREA_CODE", PreferenceUtil.getValue(this, "store_alliance", "startcitycode", "0512"));//传出发地code
			} else if (selectPayType == 2) {
				jsonObj.put("pay_type","10");
				jsonObj.put("AREA_CODE", PreferenceUtil.getValue(this, "store_alliance", "startcitycode", "0512"));//传出发地code
				jsonObj.put("amount", order.orderPrice);
			}else if(selectPayType == 5){
				jsonObj.put("pay_type", "09");
			}
			jsonObj.put("source", "ANDROID_" + Util.getVersionCode(this));
			jsonObj.put("src", "CLIENT");

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
			onException(TASK_ORDER);
			return;
		}
		String signature = Util
				.getVerifyString();
		// The JSON body and the verification string from Util.getVerifyString are sent together;
		// the reply arrives in onSuccess or onException under TASK_ORDER.
		task.execute("https://203.0.113.10:8080/client/newAddTicketOrder", jsonObj.toString(),
				signature, "");
	}
	/**
	 * Matches by substring, so any start city name containing the given text counts; a null start
	 * city matches nothing.
	 */
	private boolean isCity(String city) {
		LogUtil.e(LOG_TAG, order.ticket.startCity);
		return order.ticket.startCity!=null && order.ticket.startCity.contains(city);
	}

	/**
	 * Status "3" and the message go to the result screen along with the ticket so it can describe
	 * the failed booking.
	 */
	private void startToFail(String msg) {
		Intent intent = new Intent(TicketOrderPayActivity.this,
				TicketBookResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", "3");
		intent.putExtra("info", msg);
		intent.putExtra("ticket", order.ticket);
		startActivity(intent);
	}

}
