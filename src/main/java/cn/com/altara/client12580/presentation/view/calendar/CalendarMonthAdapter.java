package cn.com.altara.client12580.presentation.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Calendar;

/**
 * 日历里的一个月:先是 1 号之前的空格(按 1 号是星期几,从星期日起),再是这个月的每一天。
 * 今天之前与 maxDate 之后的日子是灰色的,不能选;selectedDay 所在的那天(在当前选中的月里)标红
 */
public class CalendarMonthAdapter extends BaseAdapter {

	private final Context context;
	private final int year;
	private final int month;
	private final int selectedDay;
	private final Calendar maxDate;
	private final int leadingBlanks;
	private final int daysInMonth;
	private final Calendar today = Calendar.getInstance();

	CalendarMonthAdapter(Context context, Resources resources, int monthIndex, int startWeekday, int year, int month,
			int selectedDay, Calendar maxDate) {
		this.context = context;
		this.year = year;
		this.month = month;
		this.selectedDay = monthIndex == 0 ? selectedDay : -1;
		this.maxDate = maxDate;
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(year, month, 1);
		this.leadingBlanks = (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - startWeekday + 7) % 7;
		this.daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
	}

	/** 酒店日历的一个月:今天以前的日子不能选,不标选中的日子 */
	public CalendarMonthAdapter(Context context, int monthIndex, int startWeekday, Calendar month) {
		this(context, context.getResources(), monthIndex, startWeekday, month.get(Calendar.YEAR),
				month.get(Calendar.MONTH), -1, null);
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month + 1;
	}

	int getDisplayYear() {
		return year;
	}

	int getDisplayMonth() {
		return month + 1;
	}

	/** 格子 position 上的日子,空格时为 null */
	public Calendar getDate(int position) {
		int day = position - leadingBlanks + 1;
		if (day < 1 || day > daysInMonth) {
			return null;
		}
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month, day);
		return date;
	}

	/** 今天起、maxDate 止(没有 maxDate 时不限)的日子可以选 */
	public boolean isSelectable(Calendar date) {
		return date != null && !date.before(today) && (maxDate == null || !date.after(maxDate));
	}

	@Override
	public int getCount() {
		return leadingBlanks + daysInMonth;
	}

	@Override
	public Object getItem(int position) {
		return getDate(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorderText view = convertView instanceof BorderText ? (BorderText) convertView : new BorderText(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		Calendar date = getDate(position);
		if (date == null) {
			view.setText("");
			return view;
		}
		int day = date.get(Calendar.DAY_OF_MONTH);
		view.setText(String.valueOf(day));
		if (!isSelectable(date)) {
			view.setTextColor(Color.LTGRAY);
		} else if (day == selectedDay) {
			view.setTextColor(Color.RED);
		} else {
			view.setTextColor(Color.DKGRAY);
		}
		return view;
	}
}
