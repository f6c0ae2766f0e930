package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;
import android.content.Intent;

import cn.com.altara.client12580.module.network.NetworkResult;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.presentation.model.dto.FlightResultDto;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 提交机票订单(或改签)的结果:body 的 code 为 0 时成功,订单在 order 里;打开结果页
 */
class FlightOrderSubmit {

	private FlightOrderSubmit() {
	}

	static NetworkResult toResult(JSONObject body) {
		int code = body.optInt("code", 0);
		JSONObject order = body.optJSONObject("order");
		FlightResultDto dto = new Gson().fromJson((order == null ? body : order).toString(), FlightResultDto.class);
		return new NetworkResult(code == 0, code, body.optString("msg"), dto);
	}

	static void showResult(Activity activity, JSONObject body, String mark, Flight goFlight, Flight backFlight) {
		Intent intent = new Intent(activity, FlightOrderResultActivity.class);
		intent.putExtra("mark", mark);
		intent.putExtra("result", toResult(body));
		intent.putExtra("go_flight", goFlight);
		intent.putExtra("back_flight", backFlight);
		activity.startActivity(intent);
	}
}
