/*
 * Shows a failure page after a voucher order step, with heading, message and button text picked by
 * the "type" extra: 1 submit failed, 2 payment failed, 3 code sending failed, 4 payment result
 * unknown. The "RESULT" extra is the message, falling back to a system-busy text. The button opens
 * the voucher order detail for types 2 and 4, returns result 14 for type 1 and otherwise just
 * closes; the title back button and the hardware back key both return result 14.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.VoucherNewOrder;

/**
 * 描 述: 电子券购买失败结果页
 */
public class VoucherBuyFailActivity extends BaseActivity {

	private static final String LOG_TAG = "VoucherBuyFailActivity";
	private Button btnRebuy;
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_order_fail);
		setHeadTitle(R.string.pay_result);
		
		String wap_title = getIntent().getStringExtra("wap_title");
		
		TextView tv_tuan_name = (TextView) findViewById(R.id.tuan_name);
		TextView tv_tuan_type = (TextView) findViewById(R.id.tuan_type);
		btnRebuy = (Button) findViewById(R.id.rebuy);
		
		String result = getIntent().getStringExtra("RESULT");
		
		findViewById(R.id.order_name).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.order_name)).setText(wap_title);
		type = getIntent().getIntExtra("type", 0);
		
		String systemBusyMsg = "系统忙，请稍后再试";
		
		// Separate ifs; a missing extra gives 0, and 0 or any unlisted value keeps the pay_result
		// title and the layout's own texts.
		if (type == 1) {
			setHeadTitle(R.string.commit);
			tv_tuan_type.setText("提交订单失败！");
			btnRebuy.setText("重新提交");
		} 
		if (type == 2) {
			setHeadTitle("支付结果");
			tv_tuan_type.setText("支付失败！");
			btnRebuy.setText("重新支付");
		} 
		if (type == 3) {
			setHeadTitle("发送结果");
			tv_tuan_type.setText("发送验证码失败！");
			btnRebuy.setText("重新提交");
		} 
		if (type == 4) {
			setHeadTitle("支付结果");
			tv_tuan_type.setText("支付结果未知！");
			btnRebuy.setText("查看订单");
		}
		
		tv_tuan_name.setText(!TextUtils.isEmpty(result) ? result
				: systemBusyMsg);

		btnRebuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoucherNewOrder voucherNewOrder = (VoucherNewOrder) getIntent()
						.getSerializableExtra("voucherNewOrder");
				// 支付失败或结果未知时进入订单详情
				if (type == 4 || type == 2) {
					Intent ordeIntent = new Intent(
							VoucherBuyFailActivity.this,
							VoucherOrderDetailActivity.class);
					ordeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The order id comes from the "voucherNewOrder" extra read when the button is
					// pressed.
					ordeIntent.putExtra("ORDER_ID", voucherNewOrder.orderId);
					startActivity(ordeIntent);
					finish();
					OrderPayProcess.getInstance().exit();
				} else if (1 == type) {
					setResult(14);
					finish(); // 关闭当前界面
				} else {
					finish();
				}
			}
		});

		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(14);
				finish();
			}
		});
	}

	/** 这里是定制了返回事件的监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// Back is fully handled here and returns true, so the default back handling does not run.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(14);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

}
