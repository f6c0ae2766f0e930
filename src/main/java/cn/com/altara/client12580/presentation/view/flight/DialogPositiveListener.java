package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

import cn.com.altara.client12580.R;

/**
 * 往返时订了去程的舱位:记下去程航班,接着查返程(城市对调,日期为返回日期)
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {

	private final FlightListActivity activity;
	private final int groupIndex;
	private final int cabinIndex;

	DialogPositiveListener(FlightListActivity activity, int groupIndex, int cabinIndex) {
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.cabinIndex = cabinIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FlightListActivity a = activity;
		a.goFlight = a.displayedFlights.get(groupIndex).clone();
		a.goFlight.setCabin(a.goFlight.getCabinList().get(cabinIndex));
		a.previousFlights.clear();
		a.previousFlights.addAll(a.displayedFlights);
		a.searchMode = FlightListActivity.SEARCH_MODE_BACK;
		a.titleText.setText(a.getString(R.string.flight_backdata));
		a.dateText.setText(a.endDate);
		a.startCityText.setText(a.endCityName);
		a.endCityText.setText(a.startCityName);
		a.resetFilters();
		a.handler.sendEmptyMessage(FlightListHandler.MSG_RELOAD);
	}
}
