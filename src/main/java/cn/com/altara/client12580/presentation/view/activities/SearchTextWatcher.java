package cn.com.altara.client12580.presentation.view.activities;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入变了:有字时显示清除按钮(从首页来时启用搜索按钮),稍后找匹配的搜索记录
 */
class SearchTextWatcher implements TextWatcher {

	private final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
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
		String text = s.toString().trim();
		boolean hasText = text.length() > 0;
		activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		if (activity.fromHome) {
			activity.searchButton.setEnabled(hasText);
			activity.searchButton.setTextColor(hasText ? Color.BLACK : Color.WHITE);
		}
		activity.pendingText = text;
		activity.scheduleSuggest();
	}
}
