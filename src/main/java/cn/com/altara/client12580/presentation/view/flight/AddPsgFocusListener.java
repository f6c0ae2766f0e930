package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框得到焦点且有字时显示它的清除按钮,失去焦点时收起
 */
class AddPsgFocusListener implements View.OnFocusChangeListener {

	private final FlightAddPsgActivity activity;

	AddPsgFocusListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View delete = v == activity.nameInput ? activity.nameDeleteButton
				: v == activity.idCardInput ? activity.idCardDeleteButton : activity.otherCardDeleteButton;
		delete.setVisibility(hasFocus && ((EditText) v).getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
