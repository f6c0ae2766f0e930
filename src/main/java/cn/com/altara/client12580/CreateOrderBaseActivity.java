package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 旧版确认订单页的基类：数量、礼金券、地址与 CreateNewOrderBaseActivity 相同，另有短信验证码
 * （mGetVerifyTxV 获取、validEdV 填写、timeToResend 秒后可重发）和收货信息两行 deliverInfo1（地址）、deliverInfo2（收件人）。
 */
public class CreateOrderBaseActivity extends CreateNewOrderBaseActivity {

	public TextView deliverInfo1;
	public TextView deliverInfo2;
	public EditText validEdV;
	public TextView mGetVerifyTxV;
	public int timeToResend = 0;

	@Override
	public void init() {
		super.init();
		deliverInfo1 = (TextView) findViewById(R.id.deliver_address);
		deliverInfo2 = (TextView) findViewById(R.id.deliver_receiver);
		validEdV = (EditText) findViewById(R.id.exchange_pay_validateEdV);
		mGetVerifyTxV = (TextView) findViewById(R.id.reSend);
		mGetVerifyTxV.setOnClickListener(this);
		findViewById(R.id.od_deliver_view).setOnClickListener(this);
	}

	/** 99：数量变化后重新获取（交给 CreateNewOrderBaseActivity）；其余：验证码重发倒计时 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 99) {
				CreateOrderBaseActivity.super.handler.handleMessage(msg);
			} else if (timeToResend == 0) {
				mGetVerifyTxV.setTextColor(Color.parseColor("#ffffff"));
				mGetVerifyTxV.setText("再次发送");
				mGetVerifyTxV.setBackgroundResource(R.drawable.btn_gray_disable);
			} else {
				mGetVerifyTxV.setTextColor(Color.parseColor("#111111"));
				mGetVerifyTxV.setText(Html.fromHtml("<font color = #DD4327>" + timeToResend + "</font>" + "秒后重新获取验证码"));
				mGetVerifyTxV.setBackgroundResource(0);
				timeToResend--;
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
