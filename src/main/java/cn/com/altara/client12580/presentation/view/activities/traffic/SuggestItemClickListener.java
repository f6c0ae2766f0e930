package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一条记录:按它搜索;点表尾"清空记录":清空
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	private final TrafficSearchActivity activity;

	SuggestItemClickListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == activity.footerView) {
			if (activity.suggestions != null && !activity.suggestions.isEmpty()) {
				activity.suggestManager.clearHistory(activity.searchType, activity.cityId);
				activity.refreshSuggestions();
			}
			return;
		}
		String text = activity.suggestions.get(position);
		activity.searchEditText.setText(text);
		SearchClickListener.submit(activity, text);
	}
}
