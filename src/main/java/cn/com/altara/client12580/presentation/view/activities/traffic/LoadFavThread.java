package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.database.Cursor;

import cn.com.altara.client12580.module.databases.DatabaseUris;
import cn.com.altara.client12580.presentation.model.dto.TrafficFavAddessDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台读出本城收藏的地点,读好后以消息 2 交给页面
 */
class LoadFavThread extends Thread {

	private final TrafficFavAddressListActivity activity;

	LoadFavThread(TrafficFavAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<TrafficFavAddessDto> list = new ArrayList<TrafficFavAddessDto>();
		Cursor cursor = activity.getContentResolver().query(DatabaseUris.FAV_ADDRESS_URI,
				new String[] { "_id", "lat", "lon", "address", "city_id", "description" }, "city_id = ?",
				new String[] { activity.cityId == null ? "" : activity.cityId }, "_id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TrafficFavAddessDto dto = new TrafficFavAddessDto();
				dto.setId(cursor.getInt(0));
				dto.setmLat(cursor.getString(1));
				dto.setmLon(cursor.getString(2));
				dto.setmAddress(cursor.getString(3));
				dto.setmCityId(cursor.getString(4));
				dto.setmDescription(cursor.getString(5));
				list.add(dto);
			}
			cursor.close();
		}
		activity.handler.obtainMessage(2, list).sendToTarget();
	}
}
