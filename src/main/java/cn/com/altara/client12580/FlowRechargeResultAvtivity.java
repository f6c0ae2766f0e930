/*
 * Shows the result of a flow-package order or payment. The integer "type" extra from the launching
 * Intent picks the header, the coloured headline and icon, the detail text and the button label,
 * and the "msg", "title" and "orderId" extras fill in the text. onCreate reads the extras once
 * into fields and lays out the screen. onClick uses the same type to decide whether the single
 * button opens the order detail and exits the payment flow, or only closes this screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FlowRechargeResultAvtivity extends BaseActivity {
	private Button b2cBtn;
	private TextView textMessage;
	private TextView textResult;
	/**
	 * Stays 0 when the Intent carries no "type" extra, which falls to the final else branch.
	 */
	private int type = 0;
	public String msg;
	public String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b2c_pay_result);
		type = getIntent().getIntExtra("type", 0);
		msg = getIntent().getStringExtra("msg");
		title = getIntent().getStringExtra("title");
		textResult = (TextView) findViewById(R.id.title_result);
		textResult.setVisibility(View.VISIBLE);
		textMessage = (TextView) findViewById(R.id.info_result);
		b2cBtn = (Button) findViewById(R.id.btnOrderDetail);
		b2cBtn.setOnClickListener(this);
		findViewById(R.id.order_name).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.order_name)).setText(title);
		// Fallback message for types 1, 2 and 4 when "msg" is empty, and also the toast text for
		// an unknown type.
		String text = "系统忙，请稍后再试";
		if (type == 1) {
			setHeadTitle("提交订单");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("订单提交失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.empty_loding, 0, 0, 0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			// For example, a null or "" msg shows the fallback text, and "余额不足" is shown as given.
			textMessage.setText(!TextUtils.isEmpty(msg) ? msg : text);
			b2cBtn.setText("重新提交");
		} else if (type == 2) {
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("验证码发码失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.empty_loding, 0, 0, 0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText(!TextUtils.isEmpty(msg) ? msg : text);
			b2cBtn.setText("重新发码");
		} else if (type == 3) {
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.order_green));
			textResult.setText("支付成功！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.success_lucky, 0, 0, 0);
			textMessage.setTextColor(getResources().getColor(R.color.order_green));
			// Success shows the order number passed in the "orderId" extra instead of any "msg".
			textMessage.setText("订单编号："+getIntent().getStringExtra("orderId"));
			b2cBtn.setText("查看充值记录");
			// The tip row appears only on success and embeds the "title" extra as the package
			// name.
			findViewById(R.id.pay_tip).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.pay_tip)).setText("恭喜！成功预定"+title+"套餐，套餐预约在1-10分钟之内开通生效，请注意查收您的短信提示，如有疑问请拨打4000000000");
		} else if (type == 4) {
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("支付失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.empty_loding, 0, 0, 0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText(!TextUtils.isEmpty(msg) ? msg : text);
			b2cBtn.setText("重新支付");
		} else if (type == 5) {
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("支付结果未知！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.empty_loding, 0, 0, 0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			// Type 5 ignores "msg" and always shows this fixed unknown-result sentence.
			textMessage.setText("支付结果未知，具体结果以短信通知为准");
			b2cBtn.setText("查看充值记录");
		} else {
			showToast(text);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnOrderDetail:
			// Types 3 to 5 open the order detail for the same orderId. Types 1 and 2 skip this and
			// only finish.
			if (type == 3||type==4||type==5) {
				Intent intent = new Intent(this, FlowOrderDetailActivity.class);
				intent.putExtra("ORDER_ID", getIntent().getStringExtra("orderId"));
				// CLEAR_TOP means that if the detail screen is already in the task, the screens
				// above it are removed instead of a new copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Called only for types 3 to 5, after the detail screen has been started.
				OrderPayProcess.getInstance().exit();
			} 
			// Runs for every type, so pressing the button always closes this screen.
			finish();
			break;
		default:
			break;
		}
	}
}
