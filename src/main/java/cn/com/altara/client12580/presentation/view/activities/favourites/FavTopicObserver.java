package cn.com.altara.client12580.presentation.view.activities.favourites;

import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.CollectResultDto;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 别处收藏了专题的列表:换上新列表
 */
class FavTopicObserver implements Observer {

	private final FavTopicActivity activity;

	FavTopicObserver(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof CollectResultDto)) {
			return;
		}
		CollectResultDto result = (CollectResultDto) data;
		List<CollectParam> params = result.getCollectParam();
		Object dto = result.getBaseDto();
		if (dto instanceof CollectDto && params != null && !params.isEmpty()
				&& "special".equals(params.get(0).getType())) {
			FavTopicActivity.handleCollect(activity, (CollectDto) dto);
			activity.refreshAdapter();
			activity.handler.sendEmptyMessage(11111);
		}
	}
}
