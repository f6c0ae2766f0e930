package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.model.dto.AcActinfoDt;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.Flight;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票查询的结果:flights(每个航班带 cabinList)、banks、activities 与没有航班时可查的下一天 nextDate
 */
class FlightListParser {

	private static final Gson GSON = new Gson();

	private FlightListParser() {
	}

	static <T> List<T> list(JSONObject result, String key, Class<T> type) {
		List<T> list = new ArrayList<T>();
		JSONArray array = result.optJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(GSON.fromJson(array.optJSONObject(i).toString(), type));
			}
		}
		return list;
	}

	static List<Flight> flights(JSONObject result) {
		return list(result, "flights", Flight.class);
	}

	static List<Bank> banks(JSONObject result) {
		return list(result, "banks", Bank.class);
	}

	static List<AcActinfoDt> activities(JSONObject result) {
		return list(result, "activities", AcActinfoDt.class);
	}

	static String nextDate(JSONObject result) {
		return result.optString("nextDate");
	}
}
