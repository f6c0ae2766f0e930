package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 定下生日:写到生日按钮上
 */
class BirthConfirmListener implements DialogInterface.OnClickListener {

	private final PassengerAddActivity activity;

	BirthConfirmListener(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.birthDatePicker.clearFocus();
		activity.birthday = PassengerForm.dateOf(activity.birthDatePicker);
		activity.birthButton.setText(activity.birthday);
	}
}
