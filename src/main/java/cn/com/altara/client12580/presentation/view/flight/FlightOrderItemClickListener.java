package cn.com.altara.client12580.presentation.view.flight;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个订单:打开它的详情;点表尾的"更多":取下一页
 */
class FlightOrderItemClickListener implements AdapterView.OnItemClickListener {

	private final FlightSearchOrderActivity activity;

	FlightOrderItemClickListener(FlightSearchOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.orders.size()) {
			activity.startLoading();
			return;
		}
		Intent intent = new Intent(activity, FlightSearchOrderDetailsActivity.class);
		intent.putExtra("order_id", activity.orders.get(position).getOrderId());
		activity.startActivity(intent);
	}
}
