package cn.com.altara.client12580.presentation.view.flight;

import android.widget.DatePicker;

/**
 * 改生日(已有儿童乘机人):只能在儿童的年龄范围里
 */
class BirthPickerInitListener implements DatePicker.OnDateChangedListener {

	private final PassengerAddActivity activity;

	BirthPickerInitListener(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		PassengerForm.clamp(view, activity.minBirthCalendar, activity.maxBirthCalendar);
	}
}
