/*
 * Shows the result after a scenery booking: the order number and scenery name come from the
 * ORDER_ID and SCENERY_NAME extras set by SceneryOrderActivity. The return button closes the
 * screen. The order-info button opens the user's scenery order list and also closes this screen,
 * so Back does not come back here.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 景点预约成功
 * 
 */
public class SceneryOrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	public String orderId;
	private String scenery_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_order_success);
		setHeadTitle(R.string.pay_result);

		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("ORDER_ID");
		this.scenery_name = getIntent().getExtras().getString("SCENERY_NAME");
		((TextView) this.findViewById(R.id.tuan_name)).setText("订单编号："
				+ orderId);
		// The scenery-name view is set visible here before its text is filled in.
		findViewById(R.id.order_name).setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.order_name))
				.setText(this.scenery_name);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.btn_order_info).setOnClickListener(this);
		((TextView) this.findViewById(R.id.buy_result)).setText("预定已成功!");
		((TextView) this.findViewById(R.id.buy_result))
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.success_lucky, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_order_info:
			// Opens the order list and finishes this activity, so the result page drops off the
			// back stack.
			Intent intent = new Intent(this, UserSceneryListActivity.class);
			startActivity(intent);
			this.finish();

			break;
		default:
			super.onClick(v);
		}
	}
}
