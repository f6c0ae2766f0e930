package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.utils.LogUtil;

/**
 * 团购支付成功页：显示订单号和团购名称，可查看订单详情或回到团购列表。
 * 调用方传 order_id、wap_title、team_price。
 */
public class TeamBuySuccessActivity extends BaseActivity {

	private static final String LOG_TAG = "TeamBuySuccessActivity";

	private String s_order_id;

	private String wap_title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_order_success);
		setHeadTitle(R.string.pay_result);
		s_order_id = getIntent().getStringExtra("order_id");
		wap_title = getIntent().getStringExtra("wap_title");
		LogUtil.v(LOG_TAG, "order " + s_order_id + " paid " + getIntent().getDoubleExtra("team_price", -1));
		init();
	}

	private void init() {
		TextView text = (TextView) findViewById(R.id.tuan_name);
		TextView order_name = (TextView) findViewById(R.id.order_name);
		text.setText("订单编号:" + s_order_id);
		order_name.setVisibility(View.VISIBLE);
		order_name.setText(wap_title);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToList();
			}
		});
		findViewById(R.id.btn_order_info).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TeamBuySuccessActivity.this, TeamOrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ORDER_ID", s_order_id);
				startActivity(intent);
				finish();
			}
		});
	}

	private void backToList() {
		Intent intent = new Intent(this, TeamBuyListNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backToList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
