package cn.com.altara.client12580.presentation.view.flight;

import android.widget.DatePicker;

/**
 * 改生日(已有儿童乘机人):只能在儿童的年龄范围里
 */
class AddPsgBirthInitListener implements DatePicker.OnDateChangedListener {

	private final FlightAddPsgActivity activity;

	AddPsgBirthInitListener(FlightAddPsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		PassengerForm.clamp(view, activity.childBirthLimit, activity.infantBirthLimit);
	}
}
