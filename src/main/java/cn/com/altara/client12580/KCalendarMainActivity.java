/*
 * Shows a monthly sign-in calendar and lets the user sign in for today. onCreate parses today's
 * date into the mNow fields, wires click and month-change listeners on the KCalendar, then
 * requests sign records for the shown month. Every month change requests again, including one
 * picked in the DatePickerDialog that opens from the month label. Both requests run as HttpTask
 * instances that report to onSuccess or onException by task id. There, records become day marks,
 * and the server's signed flag decides whether the button is enabled or greyed out.
 */
package cn.com.altara.client12580;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.KcalendarData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.KCalendar;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KCalendarMainActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {

	private static final String LOG_TAG = "KCalendarMainActivity";

	/**
	 * Consecutive-day count from the last record response, shown in the alert text.
	 */
	private int continuousDays;

	/**
	 * SHOW_DATAPICK is the message code posted to saleHandler to open the picker; DATE_DIALOG_ID
	 * is the dialog id shared by showDialog, onCreateDialog and onPrepareDialog.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	/**
	 * Result code set before finishing through the back button.
	 */
	private static final int BACK_CODE = 201;

	private TextView popupwindow_calendar_month;
	private TextView popupwindowCalendarAlert;
	private KCalendar calendar;
	private Button kCalendarSign;

	/**
	 * Date string in yyyy-MM-dd form, set to dateNow after a successful record fetch or sign-in.
	 */
	private String date = null;
	/**
	 * Date strings to mark on the calendar; record days and today's sign-in are appended, and the
	 * whole list is passed to addMarks each time.
	 */
	private List<String> list = new ArrayList<String>();
	private List<Integer> mDays = new ArrayList<Integer>();
	/**
	 * Date picker state; mMonth is zero-based as Calendar and DatePicker give it, so the display
	 * and requests add one.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Today's date parsed from dateNow with a one-based month, used to tell whether a clicked cell
	 * is today.
	 */
	private int mNowYear;
	private int mNowMonth;
	private int mNowDay;

	private SimpleDateFormat sDateFormat;
	private String dateNow;

	/**
	 * Only one request of each kind runs, because starting a new one cancels the previous task
	 * held here.
	 */
	private HttpTask mJsonTask;
	private HttpTask mSignTask;

	/**
	 * Task ids passed to HttpTask and switched on in onSuccess and onException.
	 */
	private static final int TASK_SEARCH = 0;
	private static final int TASK_SIGN = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kcalendar_activity_main);

		setHeadTitle("天天签到");

		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		popupwindowCalendarAlert = (TextView) this
				.findViewById(R.id.popupwindow_calendar_alert);
		popupwindowCalendarAlert.setText(Html
				.fromHtml("已连续签到<font color = #FA868F><b>0</b></font>天"));
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		kCalendarSign = (Button) this
				.findViewById(R.id.popupwindow_calendar_bt_enter);
		kCalendarSign.setOnClickListener(this);
		findViewById(R.id.top_back).setOnClickListener(this);

		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "-"
				+ calendar.getCalendarMonth());
		popupwindow_calendar_month.setOnClickListener(this);

		if (date != null) {
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(
					date.indexOf("-") + 1, date.lastIndexOf("-")));

			popupwindow_calendar_month.setText(years + "-" + month + "-");
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(date,
					R.drawable.calendar_date_focused);

		}

		// App启动的时候默认当前日期
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateNow = (sDateFormat.format(new java.util.Date()));

		// Splits the yyyy-MM-dd string at the first and last dash, so the month parse reads the
		// text between them.
		mNowYear = Integer.parseInt(dateNow.substring(0, dateNow.indexOf("-")));
		mNowMonth = Integer.parseInt(dateNow.substring(
				dateNow.indexOf("-") + 1, dateNow.lastIndexOf("-")));
		mNowDay = Integer.parseInt(dateNow.substring(dateNow.lastIndexOf("-") + 1));

		// 监听当前月份
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

			public void onCalendarClick(int row, int col, String dateFormat) {
				int month;
				int day;
				int year = Integer.parseInt(dateFormat.substring(0,
						dateFormat.indexOf("-")));

				month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat
						.lastIndexOf("-")));
				day = Integer.parseInt(dateFormat.substring(dateFormat.lastIndexOf("-") + 1));
				// A cell from a neighbouring month moves the calendar instead of signing in. The
				// -11 checks cover the year wrap: showing 1 and clicking a 12 cell gives 1-12=-11
				// and goes back, while showing 12 and clicking a 1 cell gives 1-12=-11 and goes
				// forward.
				if (calendar.getCalendarMonth() - month == 1
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();

				} else if (month - calendar.getCalendarMonth() == 1
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();
				} else {
					// Tapping today's cell signs in only while the button is clickable, that is,
					// until a response reports today as signed.
					if (mNowYear == year && mNowMonth == month
							&& mNowDay == day && kCalendarSign.isClickable()) {
						sendSignedTime();
					}
				}

			}
		});

		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

			// Keeps the label in year-month form and fetches records again whenever the calendar
			// switches month.
			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(year + "-" + month);
				requestSignedTime(year, month);
			}
		});

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// setDateTime already requests the picker's month; the next call cancels that task through
		// requestSignedTime and asks again for today's month.
		setDateTime();
		requestSignedTime(mNowYear, mNowMonth);
	}

	/**
	 * Posts mobile, year and month to the record endpoint along with the verify string and the
	 * stored SID (empty if none); the reply arrives in onSuccess under TASK_SEARCH.
	 */
	private void requestSignedTime(int year, int month) {
		if (mJsonTask != null) {
			mJsonTask.cancel(true);
		}
		mJsonTask = new HttpTask(TASK_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", AccountInfo.terminalId);
			json.put("year", year);
			json.put("month", month);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance",
					"SID", "");
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
			// executor is named to keep this request from queuing behind other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mJsonTask.execute("http://api.example:8080/client_new/v1/gprscard/signRecord", json.toString(),
						kw, sid);
			} else {
				mJsonTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client_new/v1/gprscard/signRecord", json.toString(), kw, sid);
			}

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	/**
	 * Posts the mobile number and a source value to the sign-in endpoint; onSuccess handles the
	 * reply under TASK_SIGN.
	 */
	private void sendSignedTime() {
		if (mSignTask != null) {
			mSignTask.cancel(true);
		}
		mSignTask = new HttpTask(TASK_SIGN, this);
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", AccountInfo.terminalId);
			json.put("source", "5");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance",
					"SID", "");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mSignTask.execute("http://api.example:8080/client_new/v1/gprscard/signIn", json.toString(), kw,
						sid);
			} else {
				mSignTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/gprscard/signIn",
						json.toString(), kw, sid);
			}

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			setResult(BACK_CODE);
			finish();
			break;
		case R.id.popupwindow_calendar_month:
			// 显示时间控件
			Message msg = new Message();
			msg.what = SHOW_DATAPICK;
			saleHandler.sendMessage(msg);
			break;
		case R.id.popupwindow_calendar_bt_enter:
			sendSignedTime();
			break;
		default:
			break;
		}
	}

	// 选择年月时间更改
	Handler saleHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Stores the picked date and redraws; monthOfYear is zero-based.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDisplay();
		}
	};

	// 设置日期
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDisplay();
	}

	/**
	 * Shows year-month with a one-based month, sets isRequestSuccess to false, shows that month
	 * and requests its records.
	 */
	private void updateDisplay() {
		String.valueOf(new StringBuilder().append(mYear)
				.append(
						(mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1))
				.append((mDay < 10) ? "0" + mDay : mDay));

		popupwindow_calendar_month.setText(mYear + "-" + (mMonth + 1));
		calendar.isRequestSuccess = false;
		calendar.showCalendar(mYear, mMonth + 1);
		requestSignedTime(mYear, mMonth + 1);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			DatePickerDialog datePicerkDailog = new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
			return datePicerkDailog;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	public void onSuccess(int id, JSONObject json) {
		switch (id) {
		case TASK_SEARCH:
			// Only a flag of 00-00 counts as success; for any other flag nothing on screen
			// changes.
			if ("00-00".equals(json.optString("flag"))) {
				String day = "";
				continuousDays = json.optInt("signCount", 0);
				Boolean isSigned = json.optBoolean("signed", false);
				// A signed response greys out and disables the button, which also stops the
				// today-cell tap in the click listener.
				if (isSigned) {
					kCalendarSign
							.setBackgroundResource(R.drawable.button_signed);
					kCalendarSign.setClickable(false);
				} else {
					kCalendarSign
							.setBackgroundResource(R.drawable.button_normal);
					kCalendarSign.setClickable(true);
				}
				
				popupwindowCalendarAlert.setText(Html
						.fromHtml("已连续签到<font color = #FA868F><b>"
								+ String.valueOf(continuousDays)
								+ "</b></font>天"));
				// Parses the same JSON again with Gson to read the list of signed days.
				Gson gson = new Gson();
				KcalendarData data = gson.fromJson(json.toString(),
						KcalendarData.class);
				if (data.getData() != null && data.getData().size() != 0) {
					mDays.clear();
					mDays.addAll(data.getData());
					for (int i = 0; i < mDays.size(); i++) {

						// Day and month are zero-padded so the strings match the yyyy-MM-dd form
						// of dateNow; for example, day 7 becomes 07 and 15 stays 15.
						if (mDays.get(i) < 10) {
							day = "0" + String.valueOf(mDays.get(i));
						} else {
							day = String.valueOf(mDays.get(i));
						}
						String temp = null;
						temp = (calendar.calendarMonth + 1) < 10 ? "0"
								+ (calendar.calendarMonth + 1) : String
								.valueOf(calendar.calendarMonth + 1);
						String date = calendar.calendarYear + "-" + temp + "-"
								+ day;
						list.add(date);
					}
					// isRequestSuccess is set before the marks are added, and today gets the
					// pressed background only after all other backgrounds are cleared.
					calendar.isRequestSuccess = true;

					calendar.addMarks(list, 0);
					calendar.removeAllBgColor();

					calendar.setCalendarDayBgColor(dateNow,
							R.drawable.calendar_date_back_pressed);
					this.date = dateNow;
				} else {
					// With no signed days, setCalendarDate is called instead of adding marks.
					calendar.isRequestSuccess = true;
					calendar.setCalendarDate();
				}
			}
			break;
		case TASK_SIGN:
			if ("00-00".equals(json.optString("flag"))) {
				int signCount = json.optInt("signCount");
				popupwindowCalendarAlert.setText(Html
						.fromHtml("已连续签到<font color = #FA868F><b>"
								+ String.valueOf(signCount)
								+ "</b></font>天"));
				// Appends today to the marks, redraws them and disables the button so today cannot
				// be signed again from this screen.
				list.add(dateNow);
				calendar.isRequestSuccess = true;

				calendar.addMarks(list, 0);
				calendar.removeAllBgColor();

				calendar.setCalendarDayBgColor(dateNow,
						R.drawable.calendar_date_back_pressed);
				this.date = dateNow;
				showToast("签到成功，话贝+5");
				kCalendarSign.setBackgroundResource(R.drawable.button_signed);
				kCalendarSign.setClickable(false);
			} else {
				// Any flag other than 00-00 shows the server's msg text.
				showToast(json.optString("msg"));
			}
			break;
		}
	}

	/**
	 * A failure only shows a toast; the button state and marks stay as they were.
	 */
	public void onException(int id) {
		switch (id) {
		case TASK_SEARCH:
			showToast("获取之前签到记录失败");
			break;
		case TASK_SIGN:
			showToast("签到失败");
			break;
		}
	}
}
