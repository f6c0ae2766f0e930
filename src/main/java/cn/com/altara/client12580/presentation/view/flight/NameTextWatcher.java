package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 姓名变了:有字时显示清除按钮,全角换成半角
 */
class NameTextWatcher implements TextWatcher {

	private FlightAddPsgActivity addActivity;
	private PassengerAddActivity passengerActivity;

	NameTextWatcher(FlightAddPsgActivity activity) {
		this.addActivity = activity;
	}

	NameTextWatcher(PassengerAddActivity activity) {
		this.passengerActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (addActivity != null) {
			PassengerForm.showDelete(addActivity.nameDeleteButton, s);
			PassengerForm.toHalfWidth(addActivity.nameInput);
		} else {
			PassengerForm.showDelete(passengerActivity.nameDeleteButton, s);
			PassengerForm.toHalfWidth(passengerActivity.nameInput);
		}
	}
}
