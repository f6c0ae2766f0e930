/*
 * Shows a screen for picking a hotel check-in or check-out date as a vertical list of month grids.
 * onCreate reads both dates and the mode from the launching intent and derives the first shown day
 * and an exclusive end month. renderMonths then steps monthCursor forward one month at a time, and
 * each step builds a seven-column grid through createMonthAdapter and buildMonthView. Mode and
 * dates live in static fields, so other classes share them, and each new instance resets them in
 * its constructor.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.calendar.BorderText;
import cn.com.altara.client12580.presentation.view.calendar.CalendarMonthAdapter;
import cn.com.altara.client12580.presentation.view.widgets.MyGridView;

import java.util.Calendar;

/**
 * @Description:选择入住日期酒店，离店日期日历界面
 */
public class HotelCalendarActivity extends BaseActivity {
	Context context = this;

	private LinearLayout calendarListLayout;
	private TextView titleText;
	private BorderText topText;

	/**
	 * 类型标示判断是入住or离开。
	 */
	public static String inOrOutType = "";
	/**
	 * 今天日期
	 */
	public static Calendar today;
	/**
	 * 已创建的月份适配器计数。
	 */
	private int cellCount = 0;
	/**
	 * 当前渲染的月份序号
	 */
	private int monthIndex = 0;
	/**
	 * 显示的开始日期
	 */
	private Calendar viewStart = Calendar.getInstance();
	/**
	 * 初始显示日期
	 */
	private Calendar anchorDate = Calendar.getInstance();
	/**
	 * 最大日期
	 */
	private Calendar maxDate = Calendar.getInstance();
	/**
	 * 当前月份
	 */
	private Calendar currentMonthCal = Calendar.getInstance();

	private int startOffset = 0;

	/**
	 * Overwritten in onCreate by the "in_date" intent extra, so the constructor's current-time
	 * value only lasts until then.
	 */
	public static Calendar checkInDate;
	public static Calendar checkOutDate;

	// 当前的月份标题
	private Button currentMonthButton;
	// 下一个月的按钮
	private ImageButton nextMonthButton;
	// 上一个月的按钮
	private ImageButton lastMonthButton;

	static int spareInt1 = 0;

	static int spareInt2 = 0;
	/**
	 * 当前渲染的月份
	 */
	private Calendar monthCursor = Calendar.getInstance();
	/**
	 * 渲染结束的月份（不包含）
	 */
	private Calendar rangeEnd = Calendar.getInstance();
	private Button callButton;

	/**
	 * Resets the shared static dates to the current moment before onCreate replaces the check-in
	 * and check-out values.
	 */
	public HotelCalendarActivity() {
		today = Calendar.getInstance();
		checkInDate = Calendar.getInstance();
		checkOutDate = Calendar.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_calendar_activity);
		initViews();
		Calendar date_temp = Calendar.getInstance();
		Intent intent = getIntent();
		checkInDate = (Calendar) intent.getSerializableExtra("in_date");
		checkOutDate = (Calendar) intent.getSerializableExtra("out_date");
		// The "in_or_out" extra must be present, since the next line calls equals on it; any value
		// other than "in_date" is treated as check-out mode.
		inOrOutType = intent.getStringExtra("in_or_out");
		if (inOrOutType.equals("in_date")) {
			// 当选择入住日起时候，返回值为入店日期
			viewStart.setTime(checkInDate.getTime());
			// In check-in mode the last day is 59 days after now, or the existing check-out date
			// if that is later. For example, with a check-out 70 days ahead, maxDate becomes that
			// check-out date.
			date_temp.add(Calendar.DATE, 59);
			if (checkOutDate.before(date_temp)) {
				maxDate.setTime(date_temp.getTime());
				rangeEnd.setTime(date_temp.getTime());
			} else {
				maxDate.setTime(checkOutDate.getTime());
				rangeEnd.setTime(checkOutDate.getTime());
			}
			anchorDate.setTime(viewStart.getTime());
			titleText.setText(getString(R.string.hotel_in_date));
		} else {
			// 当选择入住离开时候，返回值为退房日期
			viewStart.setTime(checkOutDate.getTime());
			date_temp.setTime(checkInDate.getTime());
			// In check-out mode the last selectable day is 14 days after the check-in date.
			date_temp.add(Calendar.DATE, 14);
			maxDate.setTime(date_temp.getTime());
			rangeEnd.setTime(date_temp.getTime());
			currentMonthCal.setTime(today.getTime());
			anchorDate.setTime(viewStart.getTime());
			titleText.setText(getString(R.string.hotel_out_date));
		}

		// rangeEnd already equals maxDate; adding one month makes it an exclusive bound. For
		// example, a maxDate in March gives April, so March is the last month rendered.
		rangeEnd.set(Calendar.YEAR, maxDate.get(1));
		rangeEnd.set(Calendar.MONTH, maxDate.getTime().getMonth());
		rangeEnd.add(Calendar.MONTH, 1);
		setListeners();
		renderMonths();
	}

	protected void initViews() {
		calendarListLayout = (LinearLayout) findViewById(R.id.calendar_list_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		topText = (BorderText) findViewById(R.id.toptext);
		nextMonthButton = (ImageButton) findViewById(R.id.next_month_btn);
		lastMonthButton = (ImageButton) findViewById(R.id.last_month_btn);
		currentMonthButton = (Button) findViewById(R.id.current_month);
		callButton = (Button) findViewById(R.id.call);
	}

	protected void setListeners() {
		nextMonthButton.setOnClickListener(this);
		lastMonthButton.setOnClickListener(this);
		currentMonthButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_month_btn:
			break;
		case R.id.last_month_btn:
			break;
		case R.id.current_month:
			showPromptDialog();
			break;
		case R.id.call:
			ActionLogger.logAction("", getClass().getName());
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse(""));
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/***
	 * 选择日期界面的提示信息
	 */
	private void showPromptDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		String msg = "";
		if ("in_date".equals(inOrOutType)) {
			msg = getString(R.string.hotel_calendar_prompt_start);
		} else {
			msg = getString(R.string.hotel_calendar_prompt_end);
		}
		dialog.setMessage(msg);
		dialog.setTitle(getString(R.string.dialog_title_prompt));
		dialog.setPositiveButton(getString(R.string.know),
				new DismissClickListener(this));
		dialog.show();
	}

	/**
	 * Tests the same year-and-month inequality as the loop in renderMonths, so inside that loop it
	 * returns true.
	 */
	private boolean hasMonthToShow() {
		boolean hasMonthToShow = ((monthCursor.get(Calendar.YEAR) != rangeEnd
				.get(Calendar.YEAR)) || (monthCursor
				.get(Calendar.MONTH) != rangeEnd.get(Calendar.MONTH)));
		if (viewStart.get(Calendar.YEAR) == currentMonthCal.get(Calendar.YEAR)
				&& (viewStart.get(Calendar.MONTH) == currentMonthCal
						.get(Calendar.MONTH))) {
		}
		return hasMonthToShow;
	}

	/*
	 * 循环加载月视图
	 */
	private MyGridView dayGrid;
	private LinearLayout monthContainer;
	private CalendarMonthAdapter monthAdapter;

	/**
	 * 构建单个月份的视图。
	 * 
	 * @param i
	 */
	private void buildMonthView(int i, CalendarMonthAdapter cma) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		dayGrid = new MyGridView(this);
		dayGrid.setNumColumns(7);
		// Integer division splits the width into seven day columns; for example, 1080 px gives 154
		// px per column, and the 2 px remainder is dropped.
		dayGrid.setColumnWidth(screenWidth / 7);
		dayGrid.setGravity(Gravity.CENTER_VERTICAL);
		dayGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		dayGrid.setVerticalSpacing(1);
		dayGrid.setHorizontalSpacing(1);
		dayGrid.setBackgroundResource(R.drawable.gridview_bk);
		// Each grid gets its own listener carrying this month's index and adapter, so taps can be
		// tied to the right month.
		dayGrid.setOnItemClickListener(new DayClickListener(this, i, cma));
		dayGrid.setLayoutParams(layoutParams);

		monthContainer = (LinearLayout) View.inflate(this,
				R.layout.calendar_picker_item, null);
		BorderText topText = (BorderText) monthContainer
				.findViewById(R.id.toptext_item);

		if (inOrOutType.equals("in_date")) {
			// Compares only the month field of the selected date with the cursor, and makes that
			// month's container take focus.
			if (checkInDate.get(Calendar.MONTH) == monthCursor
					.get(Calendar.MONTH)) {
				monthContainer.setFocusable(true);
				monthContainer.setFocusableInTouchMode(true);
				monthContainer.requestFocus();
				monthContainer.requestFocusFromTouch();
			}
		} else {
			if (checkOutDate.get(Calendar.MONTH) == monthCursor
					.get(Calendar.MONTH)) {
				monthContainer.setFocusable(true);
				monthContainer.setFocusableInTouchMode(true);
				monthContainer.requestFocus();
				monthContainer.requestFocusFromTouch();
			}
		}
		// Fills the inflated item's own header, not the activity-level topText field.
		setMonthTitle(topText, cma);
		monthContainer.addView(dayGrid);
		// 设置边框的目的是为分离当前月的日期
		ImageView oneLineView = new ImageView(this);
		this.getResources().getDrawable(
				R.drawable.cursor_bg);
		oneLineView.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		oneLineView.setBackgroundResource(R.drawable.cursor_bg);
		monthContainer.addView(oneLineView);
	}

	/**
	 * Builds the header as the adapter's year, the YYY string, the adapter's month and the MMM
	 * string, then shows it in bold black.
	 */
	private void setMonthTitle(TextView borderTopText,
			CalendarMonthAdapter cma) {
		StringBuffer sbf = new StringBuffer();
		borderTopText.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.result_list_item_bac));
		sbf.append(cma.getYear()).append(getResources().getString(R.string.YYY))
				.append(cma.getMonth()).append(getResources().getString(R.string.MMM));
		borderTopText.setText(sbf);
		borderTopText.setTextColor(Color.BLACK);
		borderTopText.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Starts from monthCursor, which begins at the current month rather than viewStart. It renders
	 * at most five months and stops early at rangeEnd. For example, a cursor in January with
	 * rangeEnd in April adds January, February and March at positions 0 to 2.
	 */
	private void renderMonths() {
		monthIndex = 0;
		//循环渲染月份
		while (monthIndex < 5 && ((monthCursor.get(Calendar.YEAR) != rangeEnd.get(Calendar.YEAR)) || (monthCursor
				.get(Calendar.MONTH) != rangeEnd.get(Calendar.MONTH)))) {
			if (hasMonthToShow()) {
				createMonthAdapter(monthIndex);
				// The container is inserted at index monthIndex, so months appear in cursor order.
				calendarListLayout.addView(monthContainer, monthIndex);
			}
			// viewStart advances in step with monthCursor so that both move one month per loop
			// pass.
			viewStart.add(Calendar.MONTH, 1);
			monthCursor.add(Calendar.MONTH, 1);
			monthIndex++;
		}
	}

	/**
	 * buildMonthView must run before setAdapter because it assigns the dayGrid field that receives
	 * the adapter.
	 */
	private void createMonthAdapter(int i) {
		// Reset here and incremented below, so cellCount is 1 after each call.
		cellCount = 0;
		// Passes the live monthCursor and the current monthIndex field. The parameter i is only
		// forwarded to buildMonthView, and startOffset stays zero.
		monthAdapter = new CalendarMonthAdapter(context, monthIndex, startOffset, monthCursor);
		buildMonthView(i, monthAdapter);
		dayGrid.setAdapter(monthAdapter);
		cellCount++;
	}

	/**
	 * Matches calendar days by year, month and day of month, so the time of day is ignored.
	 */
	private boolean isSameDay(Calendar c1, Calendar c2) {
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
	}
}
