package cn.com.altara.client12580.presentation.view.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.presenter.search.SearchHistory;

import java.util.List;

/**
 * 匹配的搜索记录到了:换上它们;没有匹配时表尾显示"没有匹配的记录"
 */
class SuggestHandler extends Handler {

	private final SearchActivity activity;

	SuggestHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != SearchHistory.MSG_SUGGEST) {
			return;
		}
		activity.suggestions = (List<String>) msg.obj;
		if (activity.suggestions.isEmpty()) {
			((TextView) activity.footerView.findViewById(R.id.search_listview_item_textview))
					.setText(activity.noMatchText);
		}
		activity.suggestAdapter.notifyDataSetChanged();
	}
}
