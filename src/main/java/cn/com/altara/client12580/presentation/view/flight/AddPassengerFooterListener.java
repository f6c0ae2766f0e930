package cn.com.altara.client12580.presentation.view.flight;

import android.content.Intent;
import android.view.View;

/**
 * 列表下的"添加乘机人":打开添加页(回来时 123)
 */
class AddPassengerFooterListener implements View.OnClickListener {

	private final FlightPsgListActivity activity;

	AddPassengerFooterListener(FlightPsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FlightAddPsgActivity.class);
		intent.putExtra("passenger_list", activity.passengers);
		intent.putExtra("GO_DATE", activity.goDate);
		intent.putExtra("BACK_DATE", activity.backDate);
		activity.startActivityForResult(intent, 123);
	}
}
