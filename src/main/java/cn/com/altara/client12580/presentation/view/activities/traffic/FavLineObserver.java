package cn.com.altara.client12580.presentation.view.activities.traffic;

import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectResultDto;

import java.util.Observable;
import java.util.Observer;

/**
 * 别处改了收藏:带着收藏列表时换上本城的线路
 */
class FavLineObserver implements Observer {

	private final TrafficFavLineListActivity activity;

	FavLineObserver(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof CollectResultDto && ((CollectResultDto) data).getBaseDto() instanceof CollectDto) {
			activity.loadFromDto((CollectDto) ((CollectResultDto) data).getBaseDto());
			activity.adapter.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(100);
		}
	}
}
