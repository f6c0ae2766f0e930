package cn.com.altara.client12580.presentation.view.mall.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 姓名变了:有字时显示它的清除按钮
 */
class NameTextWatcher implements TextWatcher {

	private final MallAddAddressActivity activity;

	NameTextWatcher(MallAddAddressActivity activity) {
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
		activity.nameDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
