package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.RebateDto;

/**
 * 点一张优惠券:打开它的详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final CouponListActivity activity;

	ItemClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RebateDto)) {
			return;
		}
		Intent intent = new Intent(activity, CouponsDetailActivity.class);
		intent.putExtra("flag", 124);
		intent.putExtra("merchantId", ((RebateDto) item).getCouponsid());
		activity.startActivity(intent);
	}
}
