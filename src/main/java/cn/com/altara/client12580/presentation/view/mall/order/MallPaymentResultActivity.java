/*
 * Payment result screen with three text links: view the order list, continue shopping in
 * MallFragmentActivity, or open the payment help screen. initViews must run before bindListeners,
 * because the listeners attach to the views it looks up.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.mall.home.MallFragmentActivity;

/**
 * 订单支付结果页面
 */
public class MallPaymentResultActivity extends BaseActivity{
	
	private TextView orderText;
	private TextView shopText;
	private TextView helpText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_order_payment_result);
		initViews();
		bindListeners();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			// 查看订单列表
			case R.id.tv_order:
				Intent intent1 = new Intent();
				intent1.setClass(this, MallOrderListActivity.class);
				startActivity(intent1);
				break;
			// 继续购物
			case R.id.tv_shop:
				Intent intent2 = new Intent();
				// Sets the static MallFragmentActivity.pendingCheckedId to 0 before starting it;
				// the trolley prompt screen sets 2 on the same path, so the value depends on which
				// screen the user comes from.
				MallFragmentActivity.pendingCheckedId = 0;
				intent2.setClass(this, MallFragmentActivity.class);
				startActivity(intent2);
				break;
			// 到支付帮助页面
			case R.id.tv_help:
				Intent intent3 = new Intent();
				intent3.setClass(this, MallPaymentHelpActivity.class);
				startActivity(intent3);
				break;
			default:
				break;
		}
	}
	
	protected void initViews() {
		orderText = (TextView) findViewById(R.id.tv_order);
		shopText = (TextView) findViewById(R.id.tv_shop);
		helpText = (TextView) findViewById(R.id.tv_help);
	}
	
	protected void bindListeners() {
		orderText.setOnClickListener(this);
		shopText.setOnClickListener(this);
		helpText.setOnClickListener(this);
	}
}
