package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.BusLineDto;

/**
 * 点一条线路:打开线路详情
 */
class BusLineItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficBusListActivity activity;

	BusLineItemClickListener(TrafficBusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BusLineDto)) {
			return;
		}
		Intent intent = new Intent(activity, TrafficBusDetailActivity.class);
		intent.putExtra("line_name", ((BusLineDto) item).name);
		intent.putExtra("city_id", activity.cityId);
		activity.startActivity(intent);
	}
}
