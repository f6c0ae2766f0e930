package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一条历史记录:用它搜索;点表尾的"清空记录"(有记录时):清空历史
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final MallSearchActivity activity;

	ItemClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.suggestions.size()) {
			activity.searchEdit.setText(activity.suggestions.get(position));
			activity.submitSearch();
		} else if (!activity.suggestions.isEmpty()) {
			activity.history.clear();
			activity.history.suggestAsync("");
		}
	}
}
