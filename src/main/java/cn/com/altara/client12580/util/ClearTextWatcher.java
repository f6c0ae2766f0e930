package cn.com.altara.client12580.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框有字时显示清除按钮;超过最大字数的部分截掉
 */
public class ClearTextWatcher implements TextWatcher {

	private final int maxLength;
	private final EditText editText;
	private final View clearButton;

	public ClearTextWatcher(int maxLength, EditText editText, View clearButton) {
		this.maxLength = maxLength;
		this.editText = editText;
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
			editText.setSelection(maxLength);
		}
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
