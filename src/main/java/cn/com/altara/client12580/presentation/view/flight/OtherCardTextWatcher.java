package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 其它证件号变了:有字时显示清除按钮,全角换成半角
 */
class OtherCardTextWatcher implements TextWatcher {

	private FlightAddPsgActivity addActivity;
	private PassengerAddActivity passengerActivity;

	OtherCardTextWatcher(FlightAddPsgActivity activity) {
		this.addActivity = activity;
	}

	OtherCardTextWatcher(PassengerAddActivity activity) {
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
			PassengerForm.showDelete(addActivity.otherCardDeleteButton, s);
			PassengerForm.toHalfWidth(addActivity.otherCardInput);
		} else {
			PassengerForm.showDelete(passengerActivity.otherCardDeleteButton, s);
			PassengerForm.toHalfWidth(passengerActivity.otherCardInput);
		}
	}
}
