package cn.com.altara.client12580.presentation.view.activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 键盘上的"搜索":搜索
 */
class EditorActionListener implements TextView.OnEditorActionListener {

	private final SearchActivity activity;

	EditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		activity.performSearch();
		return true;
	}
}
