package cn.com.altara.client12580.presentation.view.mall.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入变了:有字时显示清除按钮、可以搜索,并列出以它开头的历史记录
 */
class SearchTextWatcher implements TextWatcher {

	private final MallSearchActivity activity;

	SearchTextWatcher(MallSearchActivity activity) {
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
		activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		activity.searchButton.setEnabled(hasText);
		if (activity.history != null) {
			activity.history.suggestAsync(s.toString());
		}
	}
}
