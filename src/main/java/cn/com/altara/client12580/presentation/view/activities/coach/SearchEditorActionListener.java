package cn.com.altara.client12580.presentation.view.activities.coach;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 键盘上的搜索/完成键:有字时返回输入的站名
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final CoachSearchActivity activity;

	SearchEditorActionListener(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		if (v.getText().toString().trim().length() == 0) {
			return true;
		}
		activity.dataStore.saveHistory(activity.searchType, v.getText().toString().trim());
		activity.returnResult();
		return true;
	}
}
