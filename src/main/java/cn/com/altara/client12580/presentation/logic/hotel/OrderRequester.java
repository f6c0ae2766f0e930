package cn.com.altara.client12580.presentation.logic.hotel;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.HotelRoomDetailDto;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 酒店填单页的请求:所订房间的详情(价格、担保与付款方式),结果作为消息交给页面的 handler
 */
public class OrderRequester {

	/** 房间详情到了,obj 是 HotelRoomDetailDto */
	public static final int ROOM_DETAIL_LOADED = 1;
	/** 房间详情没有取到 */
	public static final int ROOM_DETAIL_FAILED = 0;

	private final Context context;
	private final Handler handler;

	public OrderRequester(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void requestRoomDetail(String hotelId, String orderId, String roomTypeId, String ratePlanId, String inDate,
			String outDate) {
		RequestFactory.loadRoomDetail(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (result == null) {
					handler.sendEmptyMessage(ROOM_DETAIL_FAILED);
				} else {
					HotelRoomDetailDto detail = new Gson().fromJson(result.toString(), HotelRoomDetailDto.class);
					handler.obtainMessage(ROOM_DETAIL_LOADED, detail).sendToTarget();
				}
			}
		}, hotelId, orderId, roomTypeId, ratePlanId, inDate, outDate, "hotel_room_detail");
	}
}
