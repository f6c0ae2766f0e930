package cn.com.altara.client12580.presentation.view.activities.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 留言变化时更新还能输入的字数
 */
class SignTextWatcher implements TextWatcher {

	private final ShopSignAddActivity activity;

	SignTextWatcher(ShopSignAddActivity activity) {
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
		activity.updateCount(s.toString());
	}
}
