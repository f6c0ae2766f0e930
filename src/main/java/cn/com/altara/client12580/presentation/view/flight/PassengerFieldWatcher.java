package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * 乘客表单的输入框变了:有字时显示它的清除按钮,全角换成半角(姓名、身份证号、其它证件号共用)
 */
class PassengerFieldWatcher implements TextWatcher {

	private final EditText input;
	private final ImageButton deleteButton;

	PassengerFieldWatcher(EditText input, ImageButton deleteButton) {
		this.input = input;
		this.deleteButton = deleteButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PassengerForm.showDelete(deleteButton, s);
		PassengerForm.toHalfWidth(input);
	}
}
