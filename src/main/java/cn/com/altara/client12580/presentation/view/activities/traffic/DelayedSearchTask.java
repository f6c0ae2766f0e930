package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 停止输入片刻后:列出以输入开头的查询记录(没有输入时列出全部)
 */
class DelayedSearchTask implements Runnable {

	private final TrafficSearchActivity activity;

	DelayedSearchTask(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pendingText == null || activity.pendingText.length() == 0) {
			activity.refreshSuggestions();
			return;
		}
		activity.suggestions = activity.suggestManager.querySuggestions(activity.pendingText, activity.searchType,
				activity.cityId);
		if (activity.suggestions.isEmpty()) {
			((TextView) activity.footerView.findViewById(R.id.search_listview_item_textview))
					.setText(activity.noSuggestText);
		}
		activity.suggestAdapter.notifyDataSetChanged();
	}
}
