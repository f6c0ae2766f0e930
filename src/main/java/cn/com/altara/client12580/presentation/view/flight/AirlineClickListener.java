package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;

/**
 * 航空公司面板的"确定":按选中的航空公司筛选
 */
class AirlineClickListener implements View.OnClickListener {

	private final FlightListActivity activity;

	AirlineClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlightFilters.setLabel(activity.airLineButton, activity.airlineSelection,
				activity.filterData.getAirlineOptions());
		FlightFilters.apply(activity);
	}
}
