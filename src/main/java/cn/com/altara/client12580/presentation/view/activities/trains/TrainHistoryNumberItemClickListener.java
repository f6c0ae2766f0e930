package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选了一条车次(线路)历史:带回车次号
 */
class TrainHistoryNumberItemClickListener implements AdapterView.OnItemClickListener {

	private final TrainHistoryActivity activity;

	TrainHistoryNumberItemClickListener(TrainHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("searchType", activity.lineType);
		data.putExtra("num", activity.numberHistory.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
