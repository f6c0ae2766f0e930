package cn.com.altara.client12580.presentation.view.activities.coach;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入变化:有字时可搜索并在停顿后联想站名,清空时回到历史
 */
class SearchTextWatcher implements TextWatcher {

	private final CoachSearchActivity activity;

	SearchTextWatcher(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean hasText = s.toString().trim().length() > 0;
		activity.searchButton.setEnabled(hasText);
		activity.searchButton.setTextColor(hasText ? Color.BLACK : Color.WHITE);
		activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		if (hasText) {
			activity.keyword = s.toString().trim();
			activity.searchPending = true;
			activity.scheduleSearch();
		} else {
			activity.showSuggestions();
		}
	}
}
