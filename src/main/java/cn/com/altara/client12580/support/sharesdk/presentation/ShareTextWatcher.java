package cn.com.altara.client12580.support.sharesdk.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变了:显示还能写的字数(微博限 140 字)
 */
class ShareTextWatcher implements TextWatcher {

	private static final int WEIBO_LENGTH = 140;
	private final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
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
		int max = activity.maxLength > 0 ? activity.maxLength : WEIBO_LENGTH;
		int left = max - s.length();
		activity.textSizeView.setText(String.valueOf(left));
		activity.shareButton.setEnabled(left >= 0 && s.length() > 0);
	}
}
