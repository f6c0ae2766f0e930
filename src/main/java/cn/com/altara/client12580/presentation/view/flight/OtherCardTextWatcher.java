package cn.com.altara.client12580.presentation.view.flight;

/**
 * 其它证件号变了:有字时显示清除按钮,全角换成半角
 */
class OtherCardTextWatcher extends PassengerFieldWatcher {

	OtherCardTextWatcher(FlightAddPsgActivity activity) {
		super(activity.otherCardInput, activity.otherCardDeleteButton);
	}

	OtherCardTextWatcher(PassengerAddActivity activity) {
		super(activity.otherCardInput, activity.otherCardDeleteButton);
	}
}
