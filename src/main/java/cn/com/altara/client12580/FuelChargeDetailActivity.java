/*
 * Fuel-card order detail screen built on PhoneFareOrderDetailActivity, replacing its detail query,
 * number row and click handling. doSearch posts the order id to the detail service as action 1,
 * and the parent's onSuccess handles that reply. The re-buy button posts to the pay service as
 * TASK_GET_PAY. onSuccess routes that reply to toPay, which opens WapPayActivity for an http
 * redirect, or opens B2CPayResult as a type 4 failure when no redirect URL comes back. Each
 * HttpTask receives the URL, a JSON body, the verify string from Util and the stored SID, in that
 * order.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油卡充值订单详情
 */
public class FuelChargeDetailActivity extends PhoneFareOrderDetailActivity{

	/**
	 * Keeps the pay reply apart from the detail reply (action 1) in onSuccess.
	 */
	private static final int TASK_GET_PAY = 12;

	private static final String TAG = "FuelChargeDetailActivity";
	@Override
	protected void doSearch() {
		// Hides all action buttons before the query runs.
		this.setAllBtnGone();
		showInfoProgressDialog();
		HttpTask detailtask = new HttpTask(1, this);
		JSONObject json = new JSONObject();
		try {
			json.put("ORDER_ID", orderId);

			String kw = Util.getVerifyString();
			// SID comes from the "store_alliance" preferences and is "" if nothing is stored.
			String sid = PreferenceUtil.getValue(this,"store_alliance","SID","");
			detailtask.execute(new String[] { "http://hi.example:8080/client/getUserGoodOrderDetail",
					json.toString(),kw,sid});
		} catch (JSONException e) {
			// Reports the failure under the same action code the detail request would have used.
			onException(1);
			LogUtil.e(TAG, "getFlowDetailData()", e);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reBuy:
			// Re-buy pays for this existing orderId instead of creating a new order.
			requestPay(); ;
			break;
		case R.id.orderGoodsName:
			// Tapping the goods name opens the fuel recharge form. CLEAR_TOP reuses its place if
			// it is already in the task.
			Intent intent = new Intent(this, FuelRechargeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			// Any other view falls back to the parent's handling.
			super.onClick(v);
			break;
		}

	}
	@Override
	protected void setPhone() {
		// The fuel-card number is held in order.phoneNum, and the row is hidden when it is empty.
		if(Util.isNotEmpty(order.phoneNum)){
			od_preferences.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.od_preferencesIndex)).setText("加油卡卡号：");
			od_preferencesTxV.setText(order.phoneNum);		
		}else{
			od_preferences.setVisibility(View.GONE);
		}
	}

	public void requestPay() {
		showInfoProgressDialog();// 显示数据加载中对话框
		HttpTask task = new HttpTask(TASK_GET_PAY, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this,"store_alliance", "SID","");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ORDER_ID", orderId);
			// The return link carries the orderId text, Base64-encoded, after a fixed scheme
			// prefix.
			jsonObject.put("RETURN_URL", "umsg://132_"+new String(Base64.encode(String.valueOf(orderId).getBytes())));

			task.execute(new String[] {
					"https://hi.example:8080/client-utility/v1/oil/payOrder", jsonObject.toString(),
					kw, sid });
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onSuccess(int action, JSONObject json) {
		switch (action) {
		case TASK_GET_PAY:
			// This local orderId comes from the response and shadows the field. It is passed on
			// for the failure screen.
			String orderId = json.optString("ORDER_ID");
			String payUrl = json.optString("REDIRECT_URL");
			toPay(payUrl,orderId);
			// The dialog is dismissed only after toPay has started the next screen.
			hideInfoProgressDialog();
			break;
		default:
			// Other actions, including the detail reply (action 1), go to the parent.
			super.onSuccess(action, json);
			break;
		}
	}
	private void toPay(String payUrl ,String orderId){
		if(Util.isNotEmpty(payUrl)){
			// A prefix check on "http" also accepts https. A non-empty URL without this prefix
			// opens nothing here.
			if(payUrl.startsWith("http")){
				Intent intent = new Intent(this,WapPayActivity.class);
				intent.putExtra("URL", payUrl);
				intent.putExtra("TIME", 2880);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started for a result with request code 0.
				startActivityForResult(intent, 0);
			}
		}else{
			// An empty or missing REDIRECT_URL is treated as a payment failure.
			toPayfail("", orderId);
		}
	}
	
	private void toPayfail(String msg, String orderId) {
		Intent intent = new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Passes type 4 with a fixed title, and toPay supplies an empty msg.
		intent.putExtra("type", 4);
		intent.putExtra("title", "加油卡充值");
		intent.putExtra("msg", msg);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
	}
}
