package cn.com.altara.client12580.presentation.view.flight;

/**
 * 身份证号变了:有字时显示清除按钮,全角换成半角
 */
class IdCardTextWatcher extends PassengerFieldWatcher {

	IdCardTextWatcher(FlightAddPsgActivity activity) {
		super(activity.idCardInput, activity.idCardDeleteButton);
	}

	IdCardTextWatcher(PassengerAddActivity activity) {
		super(activity.idCardInput, activity.idCardDeleteButton);
	}
}
