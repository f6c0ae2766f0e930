package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按订单里的一个乘机人:把他从这张订单里去掉,重算费用与保险份数
 */
class PassengerLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FlightOrderActivity activity;

	PassengerLongClickListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.passengerList.size()) {
			return false;
		}
		activity.passengerList.remove(position);
		activity.passengerAdapter.passengers = activity.passengerList;
		activity.passengerAdapter.notifyDataSetChanged();
		activity.updateAccidentCounts();
		activity.updateAccidentViews();
		activity.updateCosts();
		return true;
	}
}
