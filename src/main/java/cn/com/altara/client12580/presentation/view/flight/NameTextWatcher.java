package cn.com.altara.client12580.presentation.view.flight;

/**
 * 姓名变了:有字时显示清除按钮,全角换成半角
 */
class NameTextWatcher extends PassengerFieldWatcher {

	NameTextWatcher(FlightAddPsgActivity activity) {
		super(activity.nameInput, activity.nameDeleteButton);
	}

	NameTextWatcher(PassengerAddActivity activity) {
		super(activity.nameInput, activity.nameDeleteButton);
	}
}
