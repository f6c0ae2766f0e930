package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 微博正文限 140 字:显示还能写的字数,超出时不能分享
 */
class ShareTextWatcher implements TextWatcher {

	private final WeiboShareActivity activity;

	ShareTextWatcher(WeiboShareActivity activity) {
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
		int left = 140 - s.length();
		activity.sizeTextView.setText(String.valueOf(left));
		activity.shareButton.setEnabled(left >= 0);
	}
}
