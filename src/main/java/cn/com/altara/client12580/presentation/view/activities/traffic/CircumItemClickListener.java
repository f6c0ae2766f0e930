package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个周边站:把它的序号带回地图页
 */
class CircumItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficCircumListActivity activity;

	CircumItemClickListener(TrafficCircumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("circum_list_index", position);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
