package cn.com.altara.client12580.presentation.view.mall.search;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 与输入匹配的历史记录到了:换上它们
 */
class SuggestHandler extends Handler {

	private final MallSearchActivity activity;

	SuggestHandler(MallSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != SearchHistory.MSG_SUGGEST) {
			return;
		}
		activity.suggestions = (List<String>) msg.obj;
		if (activity.suggestAdapter != null) {
			activity.suggestAdapter.notifyDataSetChanged();
		}
	}
}
