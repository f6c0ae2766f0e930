/*
 * Shows a payment failure message taken from the RESULT extra and offers two exits: going back, or
 * a fresh start at the voucher list.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.altara.client12580.model.VoucherOrder;

/**
 * @ClassName: VoucherPayResultFailActivity
 * @Description: 支付失败
 */
public class VoucherPayResultFailActivity extends BaseActivity {

	private TextView errMsg;
	private String result;
	private VoucherOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voucher_pay_result_fail);
		result = this.getIntent().getStringExtra("RESULT");
		order = (VoucherOrder) getIntent().getSerializableExtra("VOUCHERORDER");
		errMsg = (TextView) findViewById(R.id.err_msg);
		// A message containing "签名不符" is replaced with a fixed notice asking the user to pay on
		// the website; a null RESULT is shown unchanged.
		if (result != null && result.contains("签名不符")) {
			result = "本商品暂不支持客户端支付，请至网站上完成支付操作!";
		}
		errMsg.setText(result);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.buy_now).setOnClickListener(this);
		this.setHeadTitle(R.string.pay_result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy_now:
			// CLEAR_TOP brings back an existing VoucherListActivity in the task and drops the
			// screens above it, instead of stacking a new one.
			Intent intent = new Intent(this, VoucherListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
