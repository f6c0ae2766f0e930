package cn.com.altara.client12580.presentation.controller.hotel;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.HotelOtherItems;
import cn.com.altara.client12580.presentation.model.dto.HotelRoomTypeDto;
import cn.com.altara.client12580.presentation.view.hotel.HotelDetailActivity;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒店详情的载入:酒店的介绍与入住、离店日期之间的房型,填进详情页后让它显示;失败时显示失败页
 */
public class HotelDetailLoader {

	private final HotelDetailActivity activity;
	private final String sourceId;
	private final String hotelId;
	private final String cityId;
	private RequestTask task;

	public HotelDetailLoader(HotelDetailActivity activity, String sourceId, String hotelId, String cityId) {
		this.activity = activity;
		this.sourceId = sourceId;
		this.hotelId = hotelId;
		this.cityId = cityId;
	}

	public void load(String inDate, String outDate, String roomType) {
		cancel();
		task = RequestFactory.loadHotelDetail(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (!activity.isFinishing()) {
					show(result);
				}
			}
		}, sourceId, hotelId, cityId, inDate, outDate, roomType, "hotel_detail");
		activity.addPendingReport(task);
	}

	public void cancel() {
		if (task != null) {
			task.stop(true);
		}
	}

	private void show(JSONObject result) {
		if (result == null) {
			activity.showLoadFailed();
			return;
		}
		Gson gson = new Gson();
		activity.hotelTitle = result.optString("name");
		activity.hotelDistrict = result.optString("district");
		activity.starLevel = result.optString("star", null);
		activity.hotelTypeName = result.optString("type");
		activity.hotelAddressText = result.optString("address");
		activity.longitude = result.optString("lon");
		activity.latitude = result.optString("lat");
		activity.especialContent = result.optString("especial");
		JSONObject others = result.optJSONObject("others");
		if (others != null) {
			activity.hotelOtherItems = gson.fromJson(others.toString(), HotelOtherItems.class);
		}
		activity.roomTypeItems.clear();
		JSONArray rooms = result.optJSONArray("rooms");
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			activity.roomTypeItems.add(gson.fromJson(rooms.optJSONObject(i).toString(), HotelRoomTypeDto.class));
		}
		if (activity.roomTypeItems.isEmpty()) {
			activity.showNoData();
		} else {
			activity.bindHotelInfo();
		}
	}
}
