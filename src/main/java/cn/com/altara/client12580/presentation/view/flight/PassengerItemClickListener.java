package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 点一个乘机人:勾选或取消;最多选剩余票数(不超过 9 人)
 */
class PassengerItemClickListener implements AdapterView.OnItemClickListener {

	private FlightPsgListActivity psgListActivity;
	private PassengerListActivity listActivity;

	PassengerItemClickListener(FlightPsgListActivity activity) {
		this.psgListActivity = activity;
	}

	PassengerItemClickListener(PassengerListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int count = parent.getAdapter().getCount() - ((android.widget.ListView) parent).getFooterViewsCount();
		if (position >= count) {
			return;
		}
		boolean added;
		if (psgListActivity != null) {
			added = psgListActivity.passengerAdapter.toggle(position, psgListActivity.maxSelectable);
		} else {
			int max = listActivity.passengerMode == 0 ? listActivity.maxCount : Integer.MAX_VALUE;
			added = listActivity.passengerAdapter.toggle(position, max);
		}
		if (!added) {
			Toast.makeText(view.getContext(), R.string.flight_passenger_max, Toast.LENGTH_SHORT).show();
		}
	}
}
