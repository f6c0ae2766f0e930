package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.presentation.view.adapter.ItemViewAdapter;

/**
 * 优惠券列表:行数与行视图都来自页面(rebates 与 getItemView)
 */
class CouponListAdapter extends ItemViewAdapter {

	private final CouponListActivity activity;

	CouponListAdapter(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rebates.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rebates.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return activity.getItemView(position, convertView, displayOptions);
	}
}
