package cn.com.altara.client12580.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 输入字数统计:最多 300 字,超出的部分截掉,计数框显示还能输入的字数
 */
public class WordCountWatcher implements TextWatcher {

	private static final int MAX = 300;
	private final EditText editText;
	private final TextView countView;
	private final Context context;

	public WordCountWatcher(EditText editText, TextView countView, Context context) {
		this.editText = editText;
		this.countView = countView;
		this.context = context;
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
			editText.setSelection(MAX);
		}
		countView.setText(String.format(context.getString(R.string.more_feedback_tips), MAX - s.length()));
	}
}
