/*
 * Shows the confirmation screen after a voucher purchase, filling the order number and title from
 * the launching intent. Its return button goes back to the voucher list and its order-info button
 * opens the order details with the same order id. Both buttons clear the activities above their
 * target and close this screen. The HTTP callbacks have empty bodies.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;

import org.json.JSONObject;

/**
 * 购买成功提示信息
 */
public class VoucherBuySucessActivity extends BaseActivity implements HttpTaskListener {
	private static final int TASK_GET_LOTTORY = 0;

	private static final String LOG_TAG = "TeamBuySuccessActivity";
	Button buyBtn;
	private String s_order_id;
	private Button btn_order_info;
	private Double team_price;
	private String wap_title = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_order_success);
		setHeadTitle(R.string.pay_result);
		LogUtil.v(LOG_TAG, "oncreate");
		try {
			// Any of these extras may be absent; a missing string leaves a null field, which then
			// shows as the text "null" in the order-number line.
			s_order_id = getIntent().getStringExtra("order_id");
			wap_title = getIntent().getStringExtra("wap_title");
			// Falls back to -1 when no double extra is present.
			team_price = getIntent().getDoubleExtra("team_price", -1);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onCreate", e);
		}
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		TextView text = (TextView) this.findViewById(R.id.tuan_name);
		TextView order_name = (TextView) this.findViewById(R.id.order_name);
		text.setText("订单编号:" + s_order_id);
		order_name.setVisibility(View.VISIBLE);
		order_name.setText(wap_title);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VoucherBuySucessActivity.this, VoucherListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		btn_order_info = (Button) this.findViewById(R.id.btn_order_info);

		btn_order_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VoucherBuySucessActivity.this, VoucherOrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The key is upper-case "ORDER_ID" here, while this screen itself reads lower-case
				// "order_id".
				intent.putExtra("ORDER_ID", s_order_id);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public void onSuccess(int token, JSONObject result) {
	}

	@Override
	public void onException(int token) {
	}
}
