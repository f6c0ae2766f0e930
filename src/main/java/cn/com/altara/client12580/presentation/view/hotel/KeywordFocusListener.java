package cn.com.altara.client12580.presentation.view.hotel;

import android.view.View;

/**
 * 关键字框得到焦点且有内容时显示清空按钮,失去焦点时隐藏
 */
class KeywordFocusListener implements View.OnFocusChangeListener {

	private final HotelMainActivity activity;

	KeywordFocusListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && activity.keywordEdit.getText().length() > 0;
		activity.keywordDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
