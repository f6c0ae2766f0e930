package cn.com.altara.client12580.presentation.view.hotel;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.HotelDto;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一页酒店到了:第一页时换掉列表,以后的页接在后面;失败或没有酒店时显示失败页(消息 3)
 */
class HotelListCallback implements ICodeMsgHandler<JSONObject> {

	private final HotelListActivity activity;

	HotelListCallback(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		activity.handler.sendEmptyMessage(HotelListMessages.ERROR_HOTEL_LOCATION_NOTIFY_CHANGE);
		if (activity.pageNumber == 1) {
			HotelListActivity.hotels.clear();
		}
		JSONArray list = result == null ? null : result.optJSONArray("hotels");
		if (list != null) {
			Gson gson = new Gson();
			for (int i = 0; i < list.length(); i++) {
				HotelListActivity.hotels.add(gson.fromJson(list.optJSONObject(i).toString(), HotelDto.class));
			}
			HotelListActivity.totalPages = result.optInt("total_pages", 1);
			HotelListActivity.resultCount = result.optInt("total", HotelListActivity.hotels.size());
		}
		activity.adapter.setCells(HotelListActivity.hotels);
		if (HotelListActivity.hotels.isEmpty()) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		activity.errorLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.hasMoreData = activity.pageNumber < HotelListActivity.totalPages;
		if (!activity.hasMoreData) {
			activity.listView.setNoMoreData();
		}
	}
}
