package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 选了证件类型:身份证与其它证件用不同的输入框
 */
class CardTypeChoiceListener implements DialogInterface.OnClickListener {

	private PassengerAddActivity passengerActivity;
	private FlightOrderActivity orderActivity;

	CardTypeChoiceListener(PassengerAddActivity activity) {
		this.passengerActivity = activity;
	}

	CardTypeChoiceListener(FlightOrderActivity activity) {
		this.orderActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (passengerActivity != null) {
			passengerActivity.credentialType = PassengerForm.cardTypeCode(which);
			passengerActivity.minAge = which == 0 ? 18 : 30;
			PassengerForm.showCardType(which, PassengerAddActivity.cardTypes, passengerActivity.cardTypeButton,
					passengerActivity.idCardView, passengerActivity.otherCardView);
		} else {
			orderActivity.cardType = PassengerForm.cardTypeCode(which);
			PassengerForm.showCardType(which, FlightOrderActivity.cardTypes, orderActivity.cardTypeButton,
					orderActivity.idCardView, orderActivity.otherCardView);
		}
		dialog.dismiss();
	}
}
