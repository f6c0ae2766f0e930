package cn.com.altara.client12580.presentation.view.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.view.calendar.CalendarMonthAdapter;

import java.util.Calendar;

/**
 * 点了一天:入住日期为今天起 60 天内,离店日期为入住后 1 到 14 天;两个日期交回上一页
 */
class DayClickListener implements AdapterView.OnItemClickListener {

	private final HotelCalendarActivity activity;
	private final int monthIndex;
	private final CalendarMonthAdapter adapter;

	DayClickListener(HotelCalendarActivity activity, int monthIndex, CalendarMonthAdapter adapter) {
		this.activity = activity;
		this.monthIndex = monthIndex;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Calendar date = adapter.getDate(position);
		if (date == null) {
			return;
		}
		Calendar in = HotelCalendarActivity.checkInDate;
		Calendar out = HotelCalendarActivity.checkOutDate;
		if ("in_date".equals(HotelCalendarActivity.inOrOutType)) {
			Calendar last = Calendar.getInstance();
			last.add(Calendar.DATE, 59);
			if (!adapter.isSelectable(date) || date.after(last)) {
				return;
			}
			in = date;
			int nights = HotelDateStore.countNights(in, out);
			if (nights < 1 || nights > 14) {
				out = (Calendar) in.clone();
				out.add(Calendar.DATE, 1);
			}
		} else {
			int nights = HotelDateStore.countNights(in, date);
			if (nights < 1 || nights > 14) {
				return;
			}
			out = date;
		}
		Intent data = new Intent();
		data.putExtra("in_date", in);
		data.putExtra("out_date", out);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
