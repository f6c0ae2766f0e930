package cn.com.altara.client12580.presentation.view.activities.coach;

import cn.com.altara.client12580.presentation.model.dto.CoachStationDto;

import java.util.List;

/**
 * 站名列表(历史或联想结果):每行一个站名
 */
class SuggestAdapter extends cn.com.altara.client12580.presentation.view.activities.SuggestAdapter {

	private final CoachSearchActivity activity;

	SuggestAdapter(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<?> suggestions() {
		return activity.stationList;
	}

	@Override
	protected CharSequence text(Object item) {
		return ((CoachStationDto) item).key;
	}
}
