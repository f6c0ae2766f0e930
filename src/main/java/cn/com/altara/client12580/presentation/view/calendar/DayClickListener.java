package cn.com.altara.client12580.presentation.view.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * 点了一天:能选的日子交回上一页(年、月、日、星期,出发页的 start_calendar 或返回页的 end_calenar),
 * 返回日期不能早于出发日期
 */
class DayClickListener implements AdapterView.OnItemClickListener {

	private final CalendarActivity activity;
	private final int monthIndex;
	private final CalendarMonthAdapter adapter;

	DayClickListener(CalendarActivity activity, int monthIndex, CalendarMonthAdapter adapter) {
		this.activity = activity;
		this.monthIndex = monthIndex;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Calendar date = adapter.getDate(position);
		if (!adapter.isSelectable(date)) {
			return;
		}
		boolean back = CalendarActivity.getLaunchType() == 3456;
		if (back && CalendarActivity.startDate != null && date.before(CalendarActivity.startDate)) {
			return;
		}
		Intent data = new Intent();
		data.putExtra(back ? "end_calenar" : "start_calendar", date);
		data.putExtra("year", String.valueOf(date.get(Calendar.YEAR)));
		data.putExtra("MONTH", String.valueOf(date.get(Calendar.MONTH) + 1));
		data.putExtra("DAY", String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
		data.putExtra("", activity.getWeekdayName(date.get(Calendar.DAY_OF_WEEK) - 1));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
