package cn.com.altara.client12580.presentation.view.activities.coach;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点站名:填入并返回;点表尾(清除历史):清掉这一类的历史
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	private final CoachSearchActivity activity;

	SuggestItemClickListener(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == activity.historyFooter) {
			if (!activity.stationList.isEmpty()) {
				activity.dataStore.clearHistory(activity.searchType);
				activity.showSuggestions();
			}
			return;
		}
		String station = activity.stationList.get(position).key;
		activity.searchEditText.setText(station);
		activity.dataStore.saveHistory(activity.searchType, station);
		activity.returnResult();
	}
}
