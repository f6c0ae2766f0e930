/*
 * Pays for an already created bus-ticket order through a WAP page. setDatas reads the TicketOrder,
 * starts a fixed ten-minute countdown and shows the total. The submit button calls pay, which
 * posts the order number and amount. On a "success" msg with a REDIRECT_URL, it opens
 * WapPayActivity with request code 0. That activity's result either sends the user to
 * TicketBookResultActivity with status "0" or finishes this screen with result code 6, and request
 * failures show status "1" with payFail.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.LeftTime;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

// 南通汽车票付款页面
public class NanTongTicketPayActivity extends ConfirmPaymentActivity {
	private static final String LOG_TAG = "NanTongTicketPayActivity";
	private static final int TASK_PAY = 1;

	private TicketOrder order;
	private Intent intent;
	private JSONObject jsonchild;
	private final String payFail = "支付失败，请重新购买或者到我的车票中重新支付";
	/**
	 * Result code returned to the caller when the WAP payment did not report success.
	 */
	private int PAY_WAP = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// WAP支付页面返回的支付结果
	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String content = getResources().getString(R.string.waitSms);
		// Success needs request code 0 and STATUS "OK". Anything else, including null data, sets
		// PAY_WAP as the result and closes the screen.
		if (requestCode == 0 && data != null
				&& "OK".equals(data.getStringExtra("STATUS"))) {
			
			content = "汽车票购买成功";
			startResult("0",content);
			OrderPayProcess.getInstance().exit();

		} else {
			setResult(PAY_WAP);
			finish();
		}
	}

	@Override
	public void setDatas() {
		try {
			order = (TicketOrder) getIntent().getSerializableExtra("order");
			isStartCutdown = false;
			// The countdown always starts from ten minutes, whatever time the order arrived with.
			order.orderTime = "0天0小时10分0秒";
			timebg.setVisibility(View.GONE);
			// 倒数计时
			leftTime = new LeftTime();
			leftTime = Util.getLeftTime(order.orderTime, 0);
			mHandler.sendEmptyMessage(10);

			balPriceTxV.setText(Util.getCashStyle(Util.getNumber(order.orderPrice)));
			amount = order.orderPrice;

			// The pay type is set before super.setDatas() runs, so the base class already has it.
			selectPayType = 4;

			super.setDatas();

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setDatas()", e);
			finish();
		}

		balanceTxV.setText(Html.fromHtml("合计<font color = #DD4327>"
				+ String.valueOf(order.adultNum + order.childNum)
				+ "张</font>汽车票，需要支付"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.result_exit:
			toTicketList();
			break;

		case R.id.exchange_pay_submitBtn:
			pay();
			break;
		default:
			break;
		}

	}

	/**
	 * 生成支付订单
	 */
	private void pay() {
		try {
			showInfoProgressDialog();
			HttpTask task = new HttpTask(TASK_PAY, this);
			submitBtn.setEnabled(false);

			jsonchild = new JSONObject();
			jsonchild.put("RETURN_URL", "umsg://128_"
					+ new String(Base64.encode(String
							.valueOf(order.orderId).getBytes())));
			jsonchild.put("orderno", order.orderId);
			jsonchild.put("mobile", AccountInfo.terminalId);
			// money is the order total formatted by Util.getNumber.
			jsonchild.put("money", Util.getNumber(order.orderPrice));
			jsonchild.put("startCity", order.ticket.startCity);
			jsonchild.put("startSite", order.ticket.startSite);
			String kw = Util.getVerifyString();
			PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			// No SID is sent for this request; the last argument is an empty string.
			task.execute("https://api.example:8080/client_new/v1/ticket/pay",jsonchild.toString(),kw, "");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			onException(TASK_PAY);
		}

	}

	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		if (!isFinishing()) {
			submitBtn.setEnabled(true);
			hideInfoProgressDialog();
			switch (id) {
			case TASK_PAY:
				try {
					// This response is judged by msg equal to "success", not by code as in order
					// creation. A missing or empty REDIRECT_URL also counts as a failure.
					if ("success".equals(jsonObject.optString("msg"))) {
						String url = jsonObject.optString("REDIRECT_URL");
						if (Util.isNotEmpty(url)) {
							
							startPay(url);
						} else {
							onException(id);
						}
					} else {
						onException(id);
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSuccess()", e);
					onException(id);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			submitBtn.setEnabled(true);
			switch (id) {
			case TASK_PAY:
				// Status "1" with payFail tells the user to buy again or pay again from their
				// tickets.
				startResult("1", payFail);
				break;
			default:
				break;
			}
		}
	}

	private void startPay(String url) {
		intent = new Intent(this, WapPayActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("TIME", 9);
		intent.putExtra("SECOND", 30);
		intent.putExtra("FROM", "bticket");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_bottom", true);
		startActivityForResult(intent, 0);
	}

	private void startResult(String status, String info) {
		intent = new Intent(this, TicketBookResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", status);
		intent.putExtra("info", info);
		intent.putExtra("ticket", order.ticket);
		intent.putExtra("order_id", order.orderId);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens tab 1 of TicketMainActivity and still passes the key on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toTicketList();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing TicketMainActivity in the task and clears the
	 * activities above it.
	 */
	private void toTicketList() {
		intent = new Intent(this, TicketMainActivity.class);
		intent.putExtra("tabId", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
