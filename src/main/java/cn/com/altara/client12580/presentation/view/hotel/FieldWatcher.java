package cn.com.altara.client12580.presentation.view.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * 输入框改了:当场检查它的内容;有清空按钮时,有内容才显示,点了清空
 */
class FieldWatcher implements TextWatcher, View.OnClickListener {

	private final HotelOrderEditActivity activity;
	private final EditText editText;
	private final ImageButton clearButton;

	FieldWatcher(HotelOrderEditActivity activity, EditText editText, ImageButton clearButton) {
		this.activity = activity;
		this.editText = editText;
		this.clearButton = clearButton;
		if (clearButton != null) {
			clearButton.setOnClickListener(this);
			clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (clearButton != null) {
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
		activity.onFieldChanged(editText);
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
	}
}
