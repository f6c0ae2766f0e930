package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.TrafficFavAddessDto;

/**
 * 编辑中点一个地点:切换勾选;否则把它带回换乘页(作起点或终点)
 */
class FavItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficFavAddressListActivity activity;

	FavItemClickListener(TrafficFavAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.adapter.isEditMode()) {
			activity.adapter.toggleItem(position);
			return;
		}
		TrafficFavAddessDto address = activity.favAddresses.get(position);
		Intent data = new Intent();
		data.putExtra("fav_name", address.getmAddress());
		data.putExtra("fav_lat", address.getmLat());
		data.putExtra("fav_Lon", address.getmLon());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
