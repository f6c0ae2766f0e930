package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.FlightStopDto;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 经停信息到了(body 的 stops):列出它们;请求失败时问要不要重试
 */
class FlightStopCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightDetailsActivity activity;

	FlightStopCallback(FlightDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		if (result == null) {
			activity.networkErrorDialog.show();
			return;
		}
		activity.flightStops = new ArrayList<FlightStopDto>();
		JSONArray stops = result.optJSONArray("stops");
		if (stops != null) {
			Gson gson = new Gson();
			for (int i = 0; i < stops.length(); i++) {
				activity.flightStops.add(gson.fromJson(stops.optJSONObject(i).toString(), FlightStopDto.class));
			}
		}
		activity.showFlightStopDialog();
	}
}
