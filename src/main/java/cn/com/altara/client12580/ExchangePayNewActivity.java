package cn.com.altara.client12580;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 兑换订单的短信验证支付：调用方传 MOVIEEXCHANGEORDER（已取得支付流水 transId）。
 * 用户填写短信中的支付码后确认支付；成功进入订单详情，失败提示重试。
 */
public class ExchangePayNewActivity extends ConfirmPaymentActivity {

	private static final String LOG_TAG = "ExchangePayNewActivity";

	private static final int TASK_PAY_CONFIRM = 3;

	private MovieExchangeOrder movieExchangeOrder;

	@Override
	public void setDatas() {
		movieExchangeOrder = (MovieExchangeOrder) getIntent().getSerializableExtra("MOVIEEXCHANGEORDER");
		if (movieExchangeOrder == null) {
			finish();
			return;
		}
		isStartCutdown = false;
		timebg.setVisibility(View.GONE);
		leftTime = Util.getLeftTime(movieExchangeOrder.orderTime == null ? "0天0小时60分0秒" : movieExchangeOrder.orderTime, 0);
		mHandler.sendEmptyMessage(MSG_UP_TIME);
		amount = movieExchangeOrder.payAmount;
		selectPayType = 1;
		mGetVerifyTxV.setVisibility(View.GONE);
		super.setDatas();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_pay_submitBtn:
			String certCode = validEdV.getText().toString().trim();
			if (certCode.length() == 0) {
				showToast("请输入短信中的支付码");
			} else {
				confirmPay(certCode);
			}
			break;
		case R.id.result_exit:
			finish();
			break;
		default:
			break;
		}
	}

	private void confirmPay(String certCode) {
		submitBtn.setEnabled(false);
		submitBtn.setText(R.string.httptask_waittip);
		try {
			JSONObject object = new JSONObject();
			object.put("VERSION", Util.getVersionName(this));
			object.put("userId", AccountInfo.mallUserId);
			object.put("transId", movieExchangeOrder.transId);
			object.put("certCode", certCode);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			new HttpTask(TASK_PAY_CONFIRM, this).execute("https://api.ticketing.example:8080/client_new/v1/movie/payConfirm",
					object.toString(), kw, sid);
			showInfoProgressDialog();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString(), e);
			onException(TASK_PAY_CONFIRM);
		}
	}

	@Override
	public void onSuccess(int taskId, JSONObject response) {
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		submitBtn.setEnabled(true);
		submitBtn.setText(R.string.storealliance_ticket_confirm_title);
		if ("00-00".equals(response.optString("flag"))) {
			Intent intent = new Intent(this, NewMovieDetailActivity.class);
			SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
			simpleOrderInfoVo.b2cOrderId = Long.parseLong(movieExchangeOrder.orderId);
			intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
			intent.putExtra("TYPE", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			OrderPayProcess.getInstance().exit();
			finish();
		} else {
			String msg = response.optString("msg");
			showToast(Util.isNotEmpty(msg) ? msg : "支付失败，请重试");
		}
	}

	@Override
	public void onException(int taskId) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_confirm_title);
			showToast("支付失败，请重试");
		}
	}
}
