package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选了一条站点历史("起点-终点"):带回起点与终点
 */
class TrainHistoryStationItemClickListener implements AdapterView.OnItemClickListener {

	private final TrainHistoryActivity activity;

	TrainHistoryStationItemClickListener(TrainHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String entry = activity.stationHistory.get(position);
		int dash = entry.indexOf('-');
		Intent data = new Intent();
		data.putExtra("searchType", activity.stationType);
		data.putExtra("startStaion", dash < 0 ? entry : entry.substring(0, dash));
		data.putExtra("endStation", dash < 0 ? "" : entry.substring(dash + 1));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
