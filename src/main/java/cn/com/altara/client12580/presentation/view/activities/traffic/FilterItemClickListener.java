package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一站:记为当前一侧(起点或终点)的站并显示它的名字
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficFilterActivity activity;

	FilterItemClickListener(TrafficFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.selectedSide == 1) {
			activity.startIndex = position;
			activity.startNameView.setText(activity.startStations.get(position).getStationName());
		} else {
			activity.endIndex = position;
			activity.endNameView.setText(activity.endStations.get(position).getStationName());
		}
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetChanged();
	}
}
