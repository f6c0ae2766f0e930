// Stand-in for the payment service's verification screen: it tells the user the order is unpaid.
package com.brinofen.payplugin;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 余额支付的短信验证码输入页面（extras: totordno, sessionid, mobile）。
 * 短信验证和扣款属于支付服务，不重建（支付服务的替身）：页面只提示订单未支付。
 */
public class VerifyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setPadding(40, 40, 40, 40);
		tv.setText("订单" + getIntent().getStringExtra("totordno") + "\n支付服务暂不可用，订单未支付");
		setContentView(tv);
	}
}
