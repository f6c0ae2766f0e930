package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有字时显示清除按钮
 */
class CitySetSearchTextWatcher implements TextWatcher {

	private final View clearButton;

	CitySetSearchTextWatcher(CitySetActivity activity) {
		clearButton = activity.clearButton;
	}

	CitySetSearchTextWatcher(CityCommonActivity activity) {
		clearButton = activity.clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
