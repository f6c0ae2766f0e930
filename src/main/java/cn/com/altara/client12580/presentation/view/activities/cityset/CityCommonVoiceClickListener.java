package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;

/**
 * 语音输入城市名到搜索框
 */
class CityCommonVoiceClickListener implements View.OnClickListener {

	private final CityCommonActivity activity;

	CityCommonVoiceClickListener(CityCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isSearching = true;
		activity.lbsRequester.startInput(activity.searchInput);
	}
}
