package cn.com.altara.client12580.presentation.view.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 关键字有内容时显示清空按钮
 */
class KeywordWatcher implements TextWatcher {

	private final HotelMainActivity activity;
	private final int editId;

	KeywordWatcher(HotelMainActivity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.keywordEdit.getId() == editId) {
			activity.keywordDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
