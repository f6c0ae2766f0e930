package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个订单:打开它的详情;点表尾:取下一页
 */
class HotelOrderListItemClickListener implements AdapterView.OnItemClickListener {

	private final HotelOrderListActivity activity;

	HotelOrderListItemClickListener(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.orders.size()) {
			if (activity.hasMore) {
				activity.loadData();
			}
			return;
		}
		Intent intent = new Intent(activity, HotelOrderDetailActivity.class);
		intent.putExtra("orderId", activity.orders.get(position).getOrderId());
		activity.startActivity(intent);
	}
}
