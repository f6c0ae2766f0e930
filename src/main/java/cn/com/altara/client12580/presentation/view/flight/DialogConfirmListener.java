package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

import cn.com.altara.client12580.R;

/**
 * 往返时订了去程的舱位:记下去程航班,接着查返程(城市对调,日期为返回日期)
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {

	private final FlightNewListActivity activity;
	private final int groupPos;
	private final int cabinPos;

	DialogConfirmListener(FlightNewListActivity activity, int groupPos, int cabinPos) {
		this.activity = activity;
		this.groupPos = groupPos;
		this.cabinPos = cabinPos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FlightNewListActivity a = activity;
		a.goFlight = a.filteredFlights.get(groupPos).clone();
		a.goFlight.setCabin(a.goFlight.getCabinList().get(cabinPos));
		a.pageState = 222;
		a.titleText.setText(a.getString(R.string.flight_backdata));
		a.dateText.setText(a.endDate);
		a.startCityText.setText(a.endCityName);
		a.endCityText.setText(a.startCityName);
		a.resetFilters();
		a.uiHandler.sendEmptyMessage(FlightListHandler.MSG_RELOAD);
	}
}
