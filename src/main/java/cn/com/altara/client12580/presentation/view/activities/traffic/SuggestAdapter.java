package cn.com.altara.client12580.presentation.view.activities.traffic;

import java.util.List;

/**
 * 查询记录的列表
 */
class SuggestAdapter extends cn.com.altara.client12580.presentation.view.activities.SuggestAdapter {

	private final TrafficSearchActivity activity;

	SuggestAdapter(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<?> suggestions() {
		return activity.suggestions;
	}
}
