/*
 * Shows the result screen for a voucher order whose submission failed. onCreate reads the order
 * and the error text from the launching intent. initUI writes them into the summary views and
 * wires the buttons. onClick then either goes back to the previous screen or opens the voucher
 * list.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.utils.Util;

public class VoucherSubmitFailActivity extends BaseActivity {

	/**
	 * 提示文案
	 */
	private String errMsg;
	/**
	 * 失败文案
	 */
	private TextView failNotice;
	/**
	 * 券名称
	 */
	private TextView voucherName;
	/**
	 * 券编码
	 */
	private TextView voucherSerNum;
	/**
	 * 总份数
	 */
	private TextView voucherNum;
	/**
	 * 单价
	 */
	private TextView singlePrice;
	/**
	 * 总价格
	 */
	private TextView allPrice;
	/**
	 * 运费
	 */
	private TextView trafficPrice;
	/**
	 * 重新提交
	 */
	private Button reSubmit;
	/**
	 * 继续购买
	 */
	private Button reBuy;
	/**
	 * 返回列表
	 */
	private Button backList;

	/**
	 * Passed in under the extra "VOUCHERORDER". initUI reads its voucher, amount, price and
	 * transPrice fields, so it must be set before initUI runs.
	 */
	private VoucherOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_commit_result);
		// Both extras are read before initUI because initUI writes them straight into the views.
		order=(VoucherOrder)getIntent().getSerializableExtra("VOUCHERORDER");
		errMsg = getIntent().getStringExtra("AWARD_MSG");
		initUI();
		setHeadTitle(R.string.commit_result);
	}

	private void initUI() {
		failNotice = (TextView) findViewById(R.id.err_msg);
		voucherName = (TextView) findViewById(R.id.voucher_name);
		voucherSerNum = (TextView) findViewById(R.id.voucher_ser_num);
		voucherNum = (TextView) findViewById(R.id.voucher_count);
		singlePrice = (TextView) findViewById(R.id.voucher_per_price);
		allPrice = (TextView) findViewById(R.id.voucher_all_price);
		trafficPrice = (TextView) findViewById(R.id.voucher_traffic_price);
		reSubmit = (Button) findViewById(R.id.recommit);
		reBuy = (Button) findViewById(R.id.rebuy);
		backList = (Button) findViewById(R.id.back_to_list);

		failNotice.setText(errMsg);
		voucherName.setText(order.voucher.name);
		voucherSerNum.setText(order.voucher.id);
		voucherNum.setText(String.valueOf(order.amount));
		singlePrice.setText(Util.getNumber(order.voucher.mallPrice));
		// Only the total gets the currency prefix from R.string.rmb; the unit price is the bare
		// Util.getNumber result.
		allPrice.setText(getResources().getString(R.string.rmb) + Util.getNumber(order.price));
		// A freight of zero hides the freight line. Any other value is appended as-is inside the
		// fixed text, without going through Util.getNumber like the prices above.
		if (order.transPrice == 0) {
			trafficPrice.setVisibility(View.GONE);
		} else {
			trafficPrice.setVisibility(View.VISIBLE);
			trafficPrice.setText("(含运费" + order.transPrice + "元)");
		}
		reSubmit.setOnClickListener(this);
		reBuy.setOnClickListener(this);
		backList.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Return and resubmit both just finish, going back to the launching screen; rebuy and
		// back_to_list both open the voucher list.
		case R.id.btn_return:
			finish();
			break;
		case R.id.rebuy:
			Intent backlist = new Intent(VoucherSubmitFailActivity.this,VoucherListActivity.class);
			// CLEAR_TOP finishes any activities above an existing VoucherListActivity in the task,
			// so that list is brought forward instead of stacked again.
			backlist.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backlist);
			break;
		case R.id.recommit:
			finish();
			break;
		case R.id.back_to_list:
			Intent fail = new Intent(VoucherSubmitFailActivity.this,VoucherListActivity.class);
			fail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(fail);
			break;
		default:
			super.onClick(v);
			break;
		}

	}
}
