package cn.com.altara.client12580.presentation.view.flight;

import android.widget.DatePicker;

/**
 * 选生日:只能在儿童的年龄范围里
 */
class AddPsgBirthChangeListener implements DatePicker.OnDateChangedListener {

	private final FlightAddPsgActivity activity;

	AddPsgBirthChangeListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		PassengerForm.clamp(view, activity.childBirthLimit, activity.infantBirthLimit);
	}
}
