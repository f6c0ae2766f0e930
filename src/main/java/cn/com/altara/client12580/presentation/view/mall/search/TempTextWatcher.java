package cn.com.altara.client12580.presentation.view.mall.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变了:有字时才能搜索
 */
class TempTextWatcher implements TextWatcher {

	private final MallSearchTempActivity activity;

	TempTextWatcher(MallSearchTempActivity activity) {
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
		activity.searchButton.setEnabled(s.toString().trim().length() > 0);
	}
}
