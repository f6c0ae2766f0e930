package cn.com.altara.client12580.presentation.view.traffic;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.StationSelectDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 站点搜索的结果({"page_count":n,"stations":[{"name","lat","lon"}]}):列出;没有时显示提示,失败时显示失败页
 */
class StationResultCallback implements ICodeMsgHandler<JSONObject> {

	private final TrafficStationnSelectActivity activity;

	StationResultCallback(TrafficStationnSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			activity.stationListView.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.totalPages = result.optInt("page_count", 1);
		JSONArray stations = result.optJSONArray("stations");
		for (int i = 0; stations != null && i < stations.length(); i++) {
			JSONObject item = stations.optJSONObject(i);
			StationSelectDto station = new StationSelectDto();
			station.setStationName(item.optString("name"));
			station.setLat(item.optString("lat"));
			station.setLon(item.optString("lon"));
			activity.stationList.add(station);
		}
		if (activity.stationList.isEmpty()) {
			activity.emptyTipsTitle.setText(R.string.traffic_station_none);
			activity.emptyTipsLayout.setVisibility(View.VISIBLE);
			activity.stationListView.setVisibility(View.GONE);
		} else {
			activity.stationTitle.setVisibility(View.VISIBLE);
		}
		activity.initAdapter();
	}
}
