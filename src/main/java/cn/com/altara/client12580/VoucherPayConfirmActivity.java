package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.model.VoucherOrder;

/**
 * 电子卡券待付订单的确认支付：调用方传 VOUCHERORDER（及 TYPE、DISCOUNT、EXCHANGE）。
 * 显示该订单的详情页（VoucherOrderDetailActivity），在其中确认并支付。
 */
public class VoucherPayConfirmActivity extends VoucherOrderDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		VoucherOrder order = (VoucherOrder) getIntent().getSerializableExtra("VOUCHERORDER");
		if (order != null && getIntent().getStringExtra("ORDER_ID") == null) {
			getIntent().putExtra("ORDER_ID", order.orderId);
			getIntent().putExtra("TYPE", 2);
		}
		super.onCreate(savedInstanceState);
	}
}
