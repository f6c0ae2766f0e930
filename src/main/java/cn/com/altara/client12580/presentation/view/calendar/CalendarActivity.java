/*
 * Shows a scrolling list of month grids so a departure or return date can be picked, starting at
 * the current month and ending with the month that holds the last allowed day. The constructor
 * works out today, the last allowed date (six months ahead minus one day) and the first month past
 * that range. onCreate reads the launch type and date extras, seeds the selected date from
 * FlightMainActivity's fields, then builds one grid per month. Each grid gets its own
 * CalendarMonthAdapter and DayClickListener, and each new month block is appended to the list
 * layout in order.
 */
package cn.com.altara.client12580.presentation.view.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.flight.FlightMainActivity;
import cn.com.altara.client12580.presentation.view.widgets.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends BaseActivity {
	private GestureDetector gestureDetector = null; // 用户手势
	/**
	 * Static and set again from the intent extras in every onCreate. setupMonthGrid reads them to
	 * decide which month block takes focus.
	 */
	public static Calendar startDate, endDate;
	static int yearStart, yearEnd;
	public static int launchType;
	public static int oneOrTwoFlag;

	private MyGridView dayGrid = null; // 日历
	private BorderText topText = null;

	private Button currentMonthButton;
	private TextView titleText;
	private Drawable dayDrawable = null;


	private int startWeekday = 0;
	private int selectedYear = 0;
	private int selectedMonth = 0;
	private int selectedDay = 0;
	private LinearLayout monthItemLayout;
	private LinearLayout calendarListLayout;

	private int todayYear = 0;
	private int todayMonth = 0;
	private int todayDay = 0;
	private String todayText = "";
	private SimpleDateFormat dateFormat;
	/**
	 * Last selectable date, passed to every month adapter.
	 */
	public Calendar maxDate = Calendar.getInstance();

	private Calendar selectedDate = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();
	Context context = this;
	/**
	 * First month past maxDate's month; month building stops when it is reached.
	 */
	private Calendar lastMonth;
	/**
	 * Advanced one month per built grid, so it always holds the month being built next.
	 */
	private Calendar currentMonth;

	public CalendarActivity() {
		Date currentDate = new Date();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		todayText = dateFormat.format(currentDate);
		// Today's year, month and day come from splitting the yyyy-MM-dd text, so todayMonth is
		// 1-based, unlike Calendar.MONTH.
		todayYear = Integer.parseInt(todayText.split("-")[0]);
		todayMonth = Integer.parseInt(todayText.split("-")[1]);
		todayDay = Integer.parseInt(todayText.split("-")[2]);

		maxDate = Calendar.getInstance();
		maxDate.setTime(currentDate);

		todayCalendar.setTime(currentDate);

		// Adding six months and then subtracting one day puts maxDate on the day before the same
		// day of the month six months later.
		maxDate.add(Calendar.MONTH, 6);
		maxDate.add(Calendar.DATE, -1);

		lastMonth = Calendar.getInstance();
		lastMonth.setTime(currentDate);
		// Takes maxDate's year and month and then adds one, so lastMonth falls in the month right
		// after maxDate's month.
		lastMonth.set(Calendar.YEAR, maxDate.get(Calendar.YEAR));
		lastMonth.set(Calendar.MONTH, maxDate.get(Calendar.MONTH));
		lastMonth.add(Calendar.MONTH, 1);

		currentMonth = Calendar.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		bindViews();
		bindListeners();
		Intent intent = getIntent();
		launchType = intent.getIntExtra("which", 0);
		oneOrTwoFlag = intent.getIntExtra("one_or_two_flag", 0);

		startDate = (Calendar) intent.getSerializableExtra("start_calendar");
		endDate = (Calendar) intent.getSerializableExtra("end_calenar");
		
		// Launch type 2345 takes the start date fields and the go_date title, and 3456 takes the
		// end date fields and the back_date title. For any other value the fields stay 0.
		if (launchType == 2345) {
			selectedYear = Integer.valueOf(FlightMainActivity.startYear);
			selectedMonth = Integer.valueOf(FlightMainActivity.startMonth);
			selectedDay = Integer.valueOf(FlightMainActivity.startDay);
			titleText.setText(getString(R.string.go_date));
		} else if (launchType == 3456) {
			selectedYear = Integer.valueOf(FlightMainActivity.endYear);
			selectedMonth = Integer.valueOf(FlightMainActivity.endMonth);
			selectedDay = Integer.valueOf(FlightMainActivity.endDay);
			titleText.setText(getString(R.string.back_date));
		}

		try {
			// On ParseException the trace is printed and selectedDate keeps the current time.
			selectedDate.setTime(dateFormat.parse(selectedYear + "-" + selectedMonth + "-" + selectedDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// titleText and calendarListLayout are bound in bindViews before this call, because month
		// building adds views to the list layout.
		buildCalendarMonths();

	}

	public static int getLaunchType() {
		return launchType;
	}

	// 初始化日历
	private void buildMonth(int monthIndex) {
		// Receives the zero-based Calendar.MONTH of currentMonth, together with maxDate, for the
		// month being built.
		CalendarMonthAdapter adapter = new CalendarMonthAdapter(this, getResources(), monthIndex, startWeekday,
				currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), selectedDay, maxDate);
	
		// setupMonthGrid replaces both dayGrid and monthItemLayout, so the adapter is set on the
		// new grid only after that call.
		setupMonthGrid(monthIndex, adapter);
		dayGrid.setAdapter(adapter);
	}

	private void buildCalendarMonths() {
		for (int i = 0; i < 12; i++) {
			// Stops once currentMonth reaches lastMonth's year and month; at most 12 months are
			// built. When today is in month M, lastMonth is M+7, so months M through M+6 (seven
			// grids) are built.
			if (currentMonth.getTime().getYear() == lastMonth.getTime().getYear()
					&& currentMonth.getTime().getMonth() == lastMonth.getTime().getMonth())
				break;
			else {
				buildMonth(i);
				// Must follow buildMonth, since monthItemLayout is the block that call has just
				// created.
				calendarListLayout.addView(monthItemLayout, i);
				// Moves both selectedDate and currentMonth forward so the next pass builds the
				// following month.
				selectedDate.add(Calendar.MONTH, 1);
				currentMonth.add(Calendar.MONTH, 1);
			}
		}
	}

	public void setMonthTitle(TextView monthNameTextView, CalendarMonthAdapter adapter) {
		StringBuffer textDate = new StringBuffer();
		monthNameTextView.setBackgroundResource(R.drawable.result_list_item_bac);
		// Title text is the display year, the YYY string, the display month and then the MMM
		// string.
		textDate.append(adapter.getDisplayYear()).append(getResources().getString(R.string.YYY))
				.append(adapter.getDisplayMonth()).append(getResources().getString(R.string.MMM));
		monthNameTextView.setText(textDate);
		monthNameTextView.setTextColor(Color.BLACK);
		monthNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	// 获取星期几名
	final String getWeekdayName(int weekday) {
		String day = "";
		// Any weekday number is reduced mod 7. For example, 8 gives 1 and day1, and 0 or 7 gives
		// day7. A negative value leaves a negative remainder that matches no case, so an empty
		// string is returned.
		switch (weekday % 7) {
		case 0:
			day = getResources().getString(R.string.day7);
			break;

		case 1:
			day = getResources().getString(R.string.day1);
			break;

		case 2:
			day = getResources().getString(R.string.day2);
			break;

		case 3:
			day = getResources().getString(R.string.day3);
			break;

		case 4:
			day = getResources().getString(R.string.day4);
			break;

		case 5:
			day = getResources().getString(R.string.day5);
			break;

		case 6:
			day = getResources().getString(R.string.day6);
			break;
		}
		return day;
	}

	// 设置日历的显示
	private void setupMonthGrid(int arg, CalendarMonthAdapter adapter) {
		LinearLayout.LayoutParams tLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		int width = getWindowManager().getDefaultDisplay().getWidth();
		dayGrid = new MyGridView(this);
		dayGrid.setNumColumns(7);
		// Each of the seven columns is one seventh of the display width.
		dayGrid.setColumnWidth(width / 7);
		dayGrid.setGravity(Gravity.CENTER_VERTICAL);
		dayGrid.setSelector(new ColorDrawable(0x00000000));
		dayGrid.setVerticalSpacing(1);
		dayGrid.setHorizontalSpacing(1);
		dayGrid.setBackgroundResource(R.drawable.gridview_bk);
		// The listener is given this month's index and adapter, so a tap is resolved against the
		// right month.
		dayGrid.setOnItemClickListener(new DayClickListener(this, arg, adapter));
		dayGrid.setLayoutParams(tLayParams);

		monthItemLayout = (LinearLayout) View.inflate(this, R.layout.calendar_picker_item, null);
		BorderText monthTitleText = (BorderText) monthItemLayout.findViewById(R.id.toptext_item);
		// Only the MONTH field is compared, not the year. The month block matching the start date
		// (type 2345) or the end date (any other type) requests focus. Any launch type other than
		// 2345 needs a non-null endDate here.
		if(launchType==2345)
		{
			if(startDate.get(Calendar.MONTH)==currentMonth.get(Calendar.MONTH)){
				monthItemLayout.setFocusable(true);
				monthItemLayout.setFocusableInTouchMode(true);
				monthItemLayout.requestFocus();
		        monthItemLayout.requestFocusFromTouch();		
			}
		}else{
			if(endDate.get(Calendar.MONTH)==currentMonth.get(Calendar.MONTH)){
				monthItemLayout.setFocusable(true);
				monthItemLayout.setFocusableInTouchMode(true);
				monthItemLayout.requestFocus();
		        monthItemLayout.requestFocusFromTouch();		
			}
		}
		
		setMonthTitle(monthTitleText, adapter);
		// Block order is title, then day grid, then the cursor_bg image.
		monthItemLayout.addView(dayGrid);
		ImageView imageView = new ImageView(this);
		getResources().getDrawable(R.drawable.cursor_bg);
		imageView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		imageView.setBackgroundResource(R.drawable.cursor_bg);
		monthItemLayout.addView(imageView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	/**
	 * Must run after setContentView and before bindListeners, which uses currentMonthButton.
	 */
	protected void bindViews() {
		calendarListLayout = (LinearLayout) findViewById(R.id.flig_calendar_list_layout);
		currentMonthButton = (Button) findViewById(R.id.current_month);
		topText = (BorderText) findViewById(R.id.toptext);
		titleText = (TextView) findViewById(R.id.title_text);
	}

	protected void bindListeners() {
		currentMonthButton.setOnClickListener(this);
	}

}
