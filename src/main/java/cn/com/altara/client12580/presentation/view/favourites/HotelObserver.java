package cn.com.altara.client12580.presentation.view.favourites;

import java.util.Observable;
import java.util.Observer;

/**
 * 别处改了酒店收藏(收藏或取消):列表随之更新
 */
class HotelObserver implements Observer {

	private final FavHotelActivity activity;

	HotelObserver(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.handler.sendEmptyMessage(11111);
	}
}
