/*
 * Confirms a bus-ticket order and submits it to the server. init takes the TicketOrder passed by
 * the detail screen and sets the base class's amount, and setDatas fills the summary from it and
 * hides the pay-method choice. The submit button posts the order as JSON through HttpTask.
 * onSuccess shows a TicketDialog when an order number comes back, and failures lead to
 * TicketBookResultActivity with status "3". onActivityResult routes either to the result screen
 * with status "0" or back to the ticket list.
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
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.TicketDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NanTongTicketOrderPayActivity extends CommitOrderBaseActivity {
	public static final String LOG_TAG = "NanTongTicketOrderPayActivity";

	/**
	 * Task id passed to HttpTask and matched in onSuccess and onException.
	 */
	public static final int TASK_ORDER = 0;

	private TicketOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void AlipaySucess() {
		super.AlipaySucess();
		Intent intent = new Intent(this,MyOrderBusTicketActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}
	
	@Override
	public void init() {
		// The order is read before super.init() runs, so it is already set for whatever the base
		// class does during init.
		order = (TicketOrder) getIntent().getSerializableExtra("order");
		super.init();
		setHeadTitle("确认订单");
		submitBtn.setText("确认支付");

		// amount is the total set by setOrderPrice on the detail screen, which is the single fare
		// times the passenger count.
		amount = order.orderPrice;
	}

	@Override
	public void setDatas() {
		super.setDatas();
		((TextView) findViewById(R.id.od_goodsNameTxV)).setText(order.ticket.startSite + " > " + order.ticket.endSite);
		((TextView) findViewById(R.id.od_goods_ta)).setText("成人票：" + order.adultNum);
		((TextView) findViewById(R.id.od_goods_tc)).setText("儿童/半票：" + order.childNum);
		((TextView) findViewById(R.id.od_goodsNumTxV)).setText(String.valueOf(order.adultNum + order.childNum));
		
		// singlePrice is the per-ticket fare, while the count shown is adultNum plus childNum.
		singlePrice = order.ticket.price;
		((TextView) findViewById(R.id.od_goodsPriceTxV)).setText(Html.fromHtml("<font color = #DD4327>"+  Util.getCashStyle(Util.getNumber(singlePrice)) + "</font>"));
		headImV.setImageResource(R.drawable.ticket_icon);
		((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
		balanceTxV.setText(Html.fromHtml("合计<font color = #DD4327>"+ String.valueOf(order.adultNum + order.childNum) + "张</font>汽车票，需要支付"));
		balPriceTxV.setText(Util.getCashStyle(Util.getNumber(amount)));

		llPayMethod.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_commit_order_submitBtn:
			commitOrder();
			break;
		default:
			break;
		}
	}

	private void commitOrder() {
		try {
			// The button stays disabled until onSuccess or onException enables it again, which
			// blocks a second submit while the request runs.
			submitBtn.setEnabled(false);
			showInfoProgressDialog("正在下单,请稍候。。");
			HttpTask task = new HttpTask(TASK_ORDER, this);

			JSONObject json = new JSONObject();
			json.put("mobile", AccountInfo.terminalId);
			json.put("area", order.ticket.startCity);
			json.put("U_ID", AccountInfo.mallUserId);
			// Falls back to "0512" when no start city code is stored.
			json.put("areaCode",PreferenceUtil.getValue(this, "store_alliance", "startcitycode", "0512"));
			json.put("ridesite_code", order.ticket.startSiteCode);// 出发地地区站点编码
			json.put("reachsite_code", order.ticket.endSiteCode);// 到达地地区站点编码
			json.put("reachCode", order.ticket.endProvinceCode);// 到达目的地省地区编码
			json.put("ridedate", order.ticket.date);
			json.put("runsId", order.ticket.id);
			json.put("insurance", "no");
			json.put("freeNum", 0);
			json.put("privilege", "no");
			// 儿童票和成人票统一提交一个列表
			JSONArray array = new JSONArray();
			JSONObject childJson = new JSONObject();
			childJson.put("type", order.ticket.childId);
			childJson.put("number", order.childNum);
			array.put(childJson);
			JSONObject adultJson = new JSONObject();
			adultJson.put("type", order.ticket.adultId);
			adultJson.put("number", order.adultNum);
			array.put(adultJson);
			json.put("objlist_tickets", array);
			json.put("tsource", "2");
			json.put("passengers", order.passengers);
			json.put("result", order.ticket.result);
			// The execute arguments are the endpoint, the JSON body, a verify string and the
			// stored SID, which is empty if none is stored.
			String kw = Util.getVerifyString();
			String sid =  PreferenceUtil.getValue(this, "store_alliance", "SID","");
			task.execute("https://api.example:8080/client_new/v1/ticket/createOrder", json.toString(), kw,sid);

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "commitOrder()", e);
			// A failure while building the request takes the same path as a failed response.
			onException(TASK_ORDER);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing()) {
			submitBtn.setEnabled(true);
			hideInfoProgressDialog();
			switch (id) {
			case TASK_ORDER:
				try {
					// Success needs code "success" and a non-empty orderno. An empty orderno goes
					// to onException, while any other code shows the server's msg or a default
					// message.
					if ("success".equals(jsonObject.optString("code"))) {
						order.orderId = jsonObject.optString("orderno");
						order.type = jsonObject.optString("type");
						if (Util.isNotEmpty(order.orderId)) {
							TicketDialog ticketDialog = new TicketDialog(this, order);
							ticketDialog.show();
						} else {
							onException(id);
						}
					} else {
						String msg = jsonObject.optString("msg");
						if (Util.isEmpty(msg))
							msg = "生成订单失败，请稍后再试";
						startToFail(msg);
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSuccess()-TASK_ORDER", e);
					onException(id);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		// The isFinishing guard skips all UI work once the activity is closing.
		if (!isFinishing()) {
			submitBtn.setEnabled(true);
			hideInfoProgressDialog();
			switch (id) {
			case TASK_ORDER:
				String msg = "生成订单失败，请稍后再试";
				startToFail(msg);
				break;
			default:
				break;
			}
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// Only resultCode 0 with STATE "OK" counts as paid. Any other result, including a null
		// data intent, returns to tab 1 of TicketMainActivity without exiting the pay process.
		if (resultCode == 0 && data != null &&"OK".equals(data.getStringExtra("STATE"))) {
			Intent intent = new Intent(NanTongTicketOrderPayActivity.this,TicketBookResultActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("status", "0");
			intent.putExtra("ticket", order.ticket);
			startActivity(intent);
			// 支付完成后退出支付流程
			OrderPayProcess.getInstance().exit();
		}
		else {
			Intent intent = new Intent(NanTongTicketOrderPayActivity.this,TicketMainActivity.class);
			intent.putExtra("tabId", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	/**
	 * Status "3" marks a failed order on the result screen, and the message travels as the info
	 * extra.
	 */
	private void startToFail(String msg) {
		Intent intent = new Intent(this, TicketBookResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", "3");
		intent.putExtra("info", msg);
		intent.putExtra("ticket", order.ticket);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
