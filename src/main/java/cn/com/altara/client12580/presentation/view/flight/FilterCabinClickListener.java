package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;

/**
 * 舱位面板的"确定":按选中的舱位筛选
 */
class FilterCabinClickListener implements View.OnClickListener {

	private final FlightNewListActivity activity;

	FilterCabinClickListener(FlightNewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlightFilters.setLabel(activity.cabinButton, activity.cabinSelection,
				activity.filterDataSource.getCabinOptions());
		FlightFilters.apply(activity);
	}
}
