package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签到日历：一个月 6 行 7 列(周日开头)，前后月的日期灰显；addMarks 标记的日期(已签到)显示“✓”，
 * setCalendarDayBgColor 给某天设背景。点击某天回调 OnCalendarClickListener(行, 列, "yyyy-MM-dd")，
 * 切换月份回调 OnCalendarDateChangedListener(年, 月)。月份参数和 getCalendarMonth 都从 1 开始，
 * 字段 calendarMonth 从 0 开始。
 */
public class KCalendar extends LinearLayout {

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	public int calendarYear;
	/** 0 开始的月份 */
	public int calendarMonth;
	/** 签到数据是否已取回：取回后才显示标记 */
	public boolean isRequestSuccess = false;

	private final TextView[][] cells = new TextView[ROWS][COLS];
	private final String[][] dates = new String[ROWS][COLS];
	private final Set<String> marks = new HashSet<String>();
	private final Map<String, Integer> bgColors = new HashMap<String, Integer>();
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		super(context);
		init(context);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		for (String w : WEEK) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setText(w);
			tv.setTextColor(Color.GRAY);
			header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(header);
		int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		for (int r = 0; r < ROWS; r++) {
			LinearLayout line = new LinearLayout(context);
			for (int c = 0; c < COLS; c++) {
				final int row = r, col = c;
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null && dates[row][col] != null) {
							onCalendarClickListener.onCalendarClick(row, col, dates[row][col]);
						}
					}
				});
				cells[r][c] = tv;
				line.addView(tv, new LayoutParams(0, cellHeight, 1));
			}
			addView(line);
		}
		Calendar now = Calendar.getInstance();
		calendarYear = now.get(Calendar.YEAR);
		calendarMonth = now.get(Calendar.MONTH);
		setCalendarDate();
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/** 1 开始的月份 */
	public int getCalendarMonth() {
		return calendarMonth + 1;
	}

	/** 显示 year 年 month 月(1 开始) */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month - 1;
		setCalendarDate();
	}

	public void lastMonth() {
		move(-1);
	}

	public void nextMonth() {
		move(1);
	}

	private void move(int delta) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(calendarYear, calendarMonth, 1);
		c.add(Calendar.MONTH, delta);
		calendarYear = c.get(Calendar.YEAR);
		calendarMonth = c.get(Calendar.MONTH);
		setCalendarDate();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth + 1);
		}
	}

	/** 标记这些日期("yyyy-MM-dd") */
	public void addMarks(List<String> list, int id) {
		marks.addAll(list);
		setCalendarDate();
	}

	public void setCalendarDayBgColor(String date, int resId) {
		bgColors.put(date, resId);
		setCalendarDate();
	}

	public void removeAllBgColor() {
		bgColors.clear();
		setCalendarDate();
	}

	/** 按当前年月和标记重画日期格子 */
	public void setCalendarDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(calendarYear, calendarMonth, 1);
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				String date = String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
						c.get(Calendar.DAY_OF_MONTH));
				dates[r][col] = date;
				TextView tv = cells[r][col];
				boolean inMonth = c.get(Calendar.MONTH) == calendarMonth;
				boolean marked = isRequestSuccess && marks.contains(date);
				tv.setText(c.get(Calendar.DAY_OF_MONTH) + (marked ? "\n✓" : ""));
				tv.setTextColor(inMonth ? (marked ? Color.rgb(0xFA, 0x86, 0x8F) : Color.rgb(0x44, 0x44, 0x44))
						: Color.LTGRAY);
				Integer bg = bgColors.get(date);
				if (bg != null) {
					tv.setBackgroundResource(bg);
				} else {
					tv.setBackgroundColor(Color.TRANSPARENT);
				}
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.onCalendarDateChangedListener = listener;
	}
}
