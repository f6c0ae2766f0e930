package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.view.widgets.FilterListener;

/**
 * 选了排序方式:按它重新排;舱位与航空公司要点"确定"才生效
 */
class FilterListenerImpl implements FilterListener {

	private final FlightNewListActivity activity;

	FilterListenerImpl(FlightNewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int property, String name, String key) {
		if (property == 2) {
			activity.sortMode = key;
			activity.orderButton.setText(name);
			FlightFilters.apply(activity);
		}
	}
}
