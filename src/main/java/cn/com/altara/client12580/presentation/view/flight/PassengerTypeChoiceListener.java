package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 选了乘机人类型:成人填证件,儿童填生日
 */
class PassengerTypeChoiceListener implements DialogInterface.OnClickListener {

	private final PassengerAddActivity activity;

	PassengerTypeChoiceListener(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.isCredentialMode = which == 0;
		PassengerForm.showPassengerType(which, PassengerAddActivity.passengerTypes, activity.passengerTypeButton,
				activity.adultLayout, activity.childrenLayout);
		dialog.dismiss();
	}
}
