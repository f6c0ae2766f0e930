package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.UserTuanOrder;

/**
 * 描 述: 团购购买失败结果页（type 1 提交失败，2 支付失败，3 验证码发送失败，4 支付结果未知）
 */
public class TeamBuyFailActivity extends BaseActivity {

	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_order_fail);
		setHeadTitle(R.string.pay_result);

		TextView tvName = (TextView) findViewById(R.id.tuan_name);
		TextView tvType = (TextView) findViewById(R.id.tuan_type);
		Button btnRebuy = (Button) findViewById(R.id.rebuy);
		findViewById(R.id.order_name).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.order_name)).setText(getIntent().getStringExtra("wap_title"));
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			setHeadTitle(R.string.commit);
			tvType.setText("提交订单失败！");
			btnRebuy.setText("重新提交");
		} else if (type == 2) {
			tvType.setText("支付失败！");
			btnRebuy.setText("重新支付");
		} else if (type == 3) {
			setHeadTitle("发送结果");
			tvType.setText("发送验证码失败！");
			btnRebuy.setText("重新提交");
		} else if (type == 4) {
			tvType.setText("支付结果未知！");
			btnRebuy.setText("查看订单");
		}
		String result = getIntent().getStringExtra("RESULT");
		tvName.setText(!TextUtils.isEmpty(result) ? result : "系统忙，请稍后再试");

		btnRebuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserTuanOrder order = (UserTuanOrder) getIntent().getSerializableExtra("userTuanOrder");
				// 支付失败或结果未知时进入订单详情
				if ((type == 4 || type == 2) && order != null) {
					Intent intent = new Intent(TeamBuyFailActivity.this, TeamOrderDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ORDER_ID", order.orderId);
					startActivity(intent);
					OrderPayProcess.getInstance().exit();
				} else if (type == 1) {
					setResult(14);
				}
				finish();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(14);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
