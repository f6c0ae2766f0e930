package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 选了证件类型:身份证与其它证件用不同的输入框,其它证件要年满 30 岁
 */
class AddPsgCardTypeSelectListener implements DialogInterface.OnClickListener {

	private final FlightAddPsgActivity activity;

	AddPsgCardTypeSelectListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.credentialType = PassengerForm.cardTypeCode(which);
		activity.ageLimit = which == 0 ? 18 : 30;
		PassengerForm.showCardType(which, FlightAddPsgActivity.cardTypeNames, activity.cardTypeButton,
				activity.idCardView, activity.otherCardView);
		dialog.dismiss();
	}
}
