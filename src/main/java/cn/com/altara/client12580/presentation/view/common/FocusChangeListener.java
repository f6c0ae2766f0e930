package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框得到焦点且有内容时显示它的清除按钮,失去焦点时隐藏
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

	private final Activity activity;

	public FocusChangeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View delete = FieldTextWatcher.deleteButtonOf(activity, v.getId());
		if (delete != null) {
			delete.setVisibility(hasFocus && ((EditText) v).getText().length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
