package cn.com.altara.client12580.presentation.view.flight;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择器不能选今天以后的日子
 */
class DatePickerChangeListener implements DatePicker.OnDateChangedListener {

	private final FlightOrderActivity activity;

	DatePickerChangeListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar min = Calendar.getInstance();
		min.add(Calendar.YEAR, -150);
		PassengerForm.clamp(view, min, Calendar.getInstance());
	}
}
