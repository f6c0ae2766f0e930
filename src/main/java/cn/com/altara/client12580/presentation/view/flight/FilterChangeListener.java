package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.view.widgets.FilterListener;

/**
 * 选了排序方式:按它重新排;舱位与航空公司要点"确定"才生效
 */
class FilterChangeListener implements FilterListener {

	private final FlightListActivity activity;

	FilterChangeListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int property, String name, String key) {
		if (property == 2) {
			activity.sortKey = key;
			activity.orderButton.setText(name);
			FlightFilters.apply(activity);
		}
	}
}
