package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 身份证号变了:有字时显示清除按钮,全角换成半角
 */
class IdCardTextWatcher implements TextWatcher {

	private FlightAddPsgActivity addActivity;
	private PassengerAddActivity passengerActivity;

	IdCardTextWatcher(FlightAddPsgActivity activity) {
		this.addActivity = activity;
	}

	IdCardTextWatcher(PassengerAddActivity activity) {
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
			PassengerForm.showDelete(addActivity.idCardDeleteButton, s);
			PassengerForm.toHalfWidth(addActivity.idCardInput);
		} else {
			PassengerForm.showDelete(passengerActivity.idCardDeleteButton, s);
			PassengerForm.toHalfWidth(passengerActivity.idCardInput);
		}
	}
}
