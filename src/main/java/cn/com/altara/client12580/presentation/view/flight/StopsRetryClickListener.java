package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 经停信息取失败后"重试":再取刚才那个航班的经停
 */
class StopsRetryClickListener implements DialogInterface.OnClickListener {

	private final FlightDetailsActivity activity;

	StopsRetryClickListener(FlightDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ("back_flight".equals(activity.selectedFlightKey)) {
			activity.loadFlightStops(activity.backDate, activity.backFlight.hkgscode + activity.backFlight.hbh);
		} else {
			activity.loadFlightStops(activity.startDate, activity.goFlight.hkgscode + activity.goFlight.hbh);
		}
	}
}
