package cn.com.altara.client12580.presentation.view.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一条记录:按它搜索;点表尾"清空记录":清空
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchActivity activity;

	ItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == activity.footerView) {
			if (activity.suggestions != null && !activity.suggestions.isEmpty()) {
				activity.searchHistory.clear();
				activity.refreshFooter();
			}
			return;
		}
		activity.searchEdit.setText(activity.suggestions.get(position));
		activity.performSearch();
	}
}
