package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.model.Good;

/**
 * 积分兑换商品详情：兑换商城的商品即商城商品，按调用方传的 id 显示商城商品详情页
 * （goodsType、payType、source 随 Intent 带着）。
 */
public class UserCenterExchangeDetailActivity extends B2CDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getSerializableExtra("GOOD") == null) {
			Good good = new Good();
			good.id = getIntent().getStringExtra("id");
			getIntent().putExtra("GOOD", good);
		}
		super.onCreate(savedInstanceState);
	}
}
