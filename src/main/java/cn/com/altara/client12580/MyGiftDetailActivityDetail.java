package cn.com.altara.client12580;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.altara.client12580.model.GiftBean;

/**
 * 礼金券详情：显示 GIFTBEAN 的名称、面值、说明、适用店铺、有效期与使用规则。
 */
public class MyGiftDetailActivityDetail extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gift_detail);
		setHeadTitle("礼金券详情");
		findViewById(R.id.btn_return).setOnClickListener(this);
		GiftBean gift = (GiftBean) getIntent().getSerializableExtra("GIFTBEAN");
		if (gift == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_gift_name)).setText(gift.cardName);
		((TextView) findViewById(R.id.tv_gift_price)).setText("￥" + gift.price);
		((TextView) findViewById(R.id.tv_gift_desc)).setText(gift.cardDesc);
		((TextView) findViewById(R.id.tv_gift_store)).setText(gift.storeName);
		((TextView) findViewById(R.id.tv_gift_time)).setText(gift.startTime + " - " + gift.endTime);
		((TextView) findViewById(R.id.tv_gift_rule)).setText(gift.userRule);
	}
}
