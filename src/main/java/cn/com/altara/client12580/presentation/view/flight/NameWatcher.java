package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 持卡人姓名:有字时显示清除按钮,全角换成半角
 */
class NameWatcher implements TextWatcher {

	private final FlightOrderActivity activity;

	NameWatcher(FlightOrderActivity activity) {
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
		activity.nameDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		PassengerForm.toHalfWidth(activity.nameInput);
	}
}
