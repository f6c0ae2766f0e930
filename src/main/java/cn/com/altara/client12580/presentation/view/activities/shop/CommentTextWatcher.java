package cn.com.altara.client12580.presentation.view.activities.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 点评内容:最多 140 字,旁边显示还能输入的字数
 */
class CommentTextWatcher implements TextWatcher {

	private static final int MAX = 140;
	private final ShopRateActivity activity;

	CommentTextWatcher(ShopRateActivity activity) {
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
		if (s.length() > MAX) {
			s.delete(MAX, s.length());
		}
		activity.commentText = s.toString().trim();
		activity.textSizeView.setText(String.valueOf(MAX - s.length()));
	}
}
