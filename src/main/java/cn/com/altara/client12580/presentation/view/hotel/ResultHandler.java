package cn.com.altara.client12580.presentation.view.hotel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.hotel.OrderRequester;
import cn.com.altara.client12580.presentation.model.dto.HotelRoomDetailDto;

/**
 * 房间详情到了(OrderRequester 的消息):显示填单页;失败时显示失败页
 */
class ResultHandler extends Handler {

	private final HotelOrderEditActivity activity;

	ResultHandler(HotelOrderEditActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshing = false;
		activity.hideProgress();
		if (msg.what == OrderRequester.ROOM_DETAIL_LOADED) {
			activity.failLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.bindRoomDetail((HotelRoomDetailDto) msg.obj);
		} else {
			activity.successLayout.setVisibility(View.GONE);
			activity.failLayout.setVisibility(View.VISIBLE);
		}
	}
}
