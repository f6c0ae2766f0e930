/*
 * Shows a payment success screen for the VoucherOrder passed in VOUCHERORDER and, when the paid
 * amount is above zero, asks the server for a lottery chance. getLottory starts an HttpTask behind
 * a progress dialog, which onSuccess or onException dismisses. Only a CODE of "00" reveals the
 * lottery notice. The detail button marks the order as paid and opens the paid-detail screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * @ClassName: VoucherPayResultSuccessActivity
 * @Description: 支付成功
 */
public class VoucherPayResultSuccessActivity extends BaseActivity
		implements HttpTaskListener {

	private static final String LOG_TAG = "VoucherPayResultSuccessActivity";
	private static final int TASK_GET_LOTTORY = 0;
	private VoucherOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_pay_result_sucess);
		order = (VoucherOrder) getIntent().getSerializableExtra("VOUCHERORDER");
		this.setHeadTitle(R.string.pay_result);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_detail).setOnClickListener(this);
		// 订单金额大于0时领取抽奖机会
		if (order.price > 0) {
			getLottory();
		}
	}

	/**
	 * Sends the version, verify string, SID, user and terminal ids and two fixed link values; KW
	 * and SID go both inside the JSON and as separate execute arguments. A JSON error is only
	 * logged, and the request still goes out with whatever fields were added.
	 */
	private void getLottory() {
		HttpTask task = new HttpTask(TASK_GET_LOTTORY, this);
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this,
				"store_alliance",
				"SID", "");
		try {
			json.put("VERSION", version);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("U_ID", AccountInfo.uid);
			json.put("U_TERMINAL_ID", AccountInfo.terminalId);
			json.put("LINK_INFO_ID", "123456");
			json.put("LINK_TYPE", "2");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		task.execute("http://service.example:8080/client/giveLottery",
				json.toString(), kw, sid);
		this.showInfoProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_detail:
			Intent intent = new Intent(this, VoucherDetailPayedActivity.class);
			// payState "1" is set before the order is put in the extra, so the detail screen
			// receives the updated state.
			order.payState = "1";
			intent.putExtra("VOUCHERORDER", order);
			startActivity(intent);
			this.finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		this.hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_LOTTORY:
			try {
				// A reply without CODE, or with any value other than "00", leaves the lottery
				// notice hidden.
				if (jsonObject.has("CODE")
						&& "00".equals(jsonObject.getString("CODE"))) {
					this.findViewById(R.id.get_lottory)
							.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		// A failed lottery request only dismisses the dialog, and the success screen stays as it
		// is.
		this.hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_LOTTORY:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
