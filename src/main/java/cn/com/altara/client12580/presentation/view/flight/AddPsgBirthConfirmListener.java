package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 定下生日:写到生日按钮上
 */
class AddPsgBirthConfirmListener implements DialogInterface.OnClickListener {

	private final FlightAddPsgActivity activity;

	AddPsgBirthConfirmListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.datePicker.clearFocus();
		activity.birthday = PassengerForm.dateOf(activity.datePicker);
		activity.birthButton.setText(activity.birthday);
	}
}
