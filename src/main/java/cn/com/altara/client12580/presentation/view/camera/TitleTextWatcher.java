package cn.com.altara.client12580.presentation.view.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 标题有字时显示清除按钮
 */
class TitleTextWatcher implements TextWatcher {

	private final CameraUploadingActivity activity;

	TitleTextWatcher(CameraUploadingActivity activity) {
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
		activity.cleanImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
