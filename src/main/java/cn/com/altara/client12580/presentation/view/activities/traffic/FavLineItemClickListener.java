package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.ColLineDto;

/**
 * 编辑中点一条线路:切换勾选;否则打开线路详情
 */
class FavLineItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficFavLineListActivity activity;

	FavLineItemClickListener(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.adapter.isEditMode()) {
			activity.adapter.toggleItem(position);
			return;
		}
		ColLineDto line = activity.lines.get(position);
		Intent intent = new Intent(activity, TrafficBusDetailActivity.class);
		intent.putExtra("line_name", line.getName());
		intent.putExtra("city_id", line.getCityid());
		activity.startActivity(intent);
	}
}
