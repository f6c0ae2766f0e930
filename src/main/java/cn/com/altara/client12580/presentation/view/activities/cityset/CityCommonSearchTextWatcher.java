package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有字时显示清除按钮
 */
class CityCommonSearchTextWatcher implements TextWatcher {

	private final CityCommonActivity activity;

	CityCommonSearchTextWatcher(CityCommonActivity activity) {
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
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
