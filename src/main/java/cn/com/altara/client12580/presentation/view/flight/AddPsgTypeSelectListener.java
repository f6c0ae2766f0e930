package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 选了乘机人类型:成人填证件,儿童填生日
 */
class AddPsgTypeSelectListener implements DialogInterface.OnClickListener {

	private final FlightAddPsgActivity activity;

	AddPsgTypeSelectListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.isAdultPassenger = which == 0;
		PassengerForm.showPassengerType(which, FlightAddPsgActivity.psgTypeNames, activity.psgTypeButton,
				activity.adultLayout, activity.childrenLayout);
		dialog.dismiss();
	}
}
