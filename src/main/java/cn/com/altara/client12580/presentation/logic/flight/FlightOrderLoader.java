package cn.com.altara.client12580.presentation.logic.flight;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.FlightOrderDto;
import cn.com.altara.client12580.util.AppPreferences;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的机票订单:一页一页地取(每页 PAGE_SIZE 个),取到的接在后面。
 * 给 handler 发 MSG_LOADED(arg1 为这一页的个数),失败时 MSG_FAILED
 */
public class FlightOrderLoader {

	public static final int MSG_FAILED = 0;
	public static final int MSG_LOADED = 1;
	public static final int PAGE_SIZE = 10;

	private final Activity activity;
	private final Handler handler;
	private final List<FlightOrderDto> orders = new ArrayList<FlightOrderDto>();
	private int page = 1;

	public FlightOrderLoader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public List<FlightOrderDto> getOrders() {
		return orders;
	}

	public void load() {
		String memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		RequestFactory.requestFlightOrders(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
					return;
				}
				JSONArray list = result.optJSONArray("orders");
				int count = list == null ? 0 : list.length();
				Gson gson = new Gson();
				for (int i = 0; i < count; i++) {
					orders.add(gson.fromJson(list.optJSONObject(i).toString(), FlightOrderDto.class));
				}
				page++;
				handler.obtainMessage(MSG_LOADED, count, 0).sendToTarget();
			}
		}, memberId, String.valueOf(page), String.valueOf(PAGE_SIZE), "flight_search_order");
	}
}
