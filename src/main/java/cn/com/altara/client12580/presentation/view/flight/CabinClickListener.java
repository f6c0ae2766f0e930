package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;

/**
 * 舱位面板的"确定":按选中的舱位筛选
 */
class CabinClickListener implements View.OnClickListener {

	private final FlightListActivity activity;

	CabinClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlightFilters.setLabel(activity.cabinButton, activity.cabinSelection, activity.filterData.getCabinOptions());
		FlightFilters.apply(activity);
	}
}
