package cn.com.altara.client12580.presentation.view.activities.coach;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.model.dto.CoachStationDto;
import cn.com.altara.client12580.presentation.presenter.coach.CoachDataStore;

import java.util.List;

/**
 * 站名联想的结果:换掉列表里的站名
 */
class SearchHandler extends Handler {

	private final CoachSearchActivity activity;

	SearchHandler(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != CoachDataStore.MSG_SUGGEST) {
			return;
		}
		activity.searchPending = false;
		activity.stationList.clear();
		activity.stationList.addAll((List<CoachStationDto>) msg.obj);
		if (activity.suggestListView.getFooterViewsCount() > 0) {
			activity.suggestListView.removeFooterView(activity.historyFooter);
		}
		activity.suggestAdapter = new SuggestAdapter(activity);
		activity.suggestListView.setAdapter(activity.suggestAdapter);
	}
}
