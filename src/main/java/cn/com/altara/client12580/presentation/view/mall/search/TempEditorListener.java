package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的"搜索"键:提交搜索
 */
class TempEditorListener implements TextView.OnEditorActionListener {

	private final MallSearchTempActivity activity;

	TempEditorListener(MallSearchTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.submitSearch();
			return true;
		}
		return false;
	}
}
