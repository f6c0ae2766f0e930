package cn.com.altara.client12580.presentation.view.activities.active;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点活动:打开摇一摇
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final ActiveShakeListActivity activity;

	ItemClickListener(ActiveShakeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ActiveShakeActivity.class);
		intent.putExtra("active_id", activity.shopList.get(position).activityid);
		activity.startActivity(intent);
	}
}
