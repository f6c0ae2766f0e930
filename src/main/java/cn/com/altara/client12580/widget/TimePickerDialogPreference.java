/*
 * Keeps a time of day as a string in shared preferences and edits it with a 24-hour
 * TimePickerDialog instead of the preference's own dialog. onGetDefaultValue parses the XML
 * default. onBindView loads the stored value, or writes the default when none is stored, and shows
 * it. onTimeSet saves the picked time and updates the shown text. onTimeSet writes through the
 * preferences and text view that onBindView sets up, so the view must be bound before a time is
 * picked.
 */
package cn.com.altara.client12580.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.altara.client12580.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialogPreference extends DialogPreference implements
		TimePickerDialog.OnTimeSetListener {

	private SharedPreferences sp;
	private Date defaultDate;
	private String key;
	private String defaultValue;
	private String presitDateStr;
	private Date presitDate;
	private Context context;
	private TextView tv;
	private TextView summaryView;

	public TimePickerDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		key = getKey();
	}

	@Override
	protected void onBindView(View view) {
		// A stored string that fails to parse leaves presitDate null, so the default time is shown
		// instead. A parsed time gets Calendar's year, month and day values copied onto it.
		super.onBindView(view);
		sp = getSharedPreferences();
		presitDateStr = sp.getString(key, "");
		if (!TextUtils.isEmpty(presitDateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			try {
				presitDate = sdf.parse(presitDateStr);
				presitDate.setYear(Calendar.getInstance().get(Calendar.YEAR));
				presitDate.setMonth(Calendar.getInstance().get(Calendar.MONTH));
				presitDate.setDate(Calendar.getInstance()
						.get(Calendar.DAY_OF_MONTH));
			} catch (ParseException e) {
				presitDate = null;
			}
		} else {
			// With nothing stored yet, the XML default string is written under this preference's
			// key.
			sp.edit().putString(key, defaultValue).commit();
		}
		tv = (TextView) view.findViewById(R.id.timeshow);
		if (presitDate != null) {
			tv.setText(formateDate(presitDate));
		} else {
			tv.setText(formateDate(defaultDate));
		}
	}

	private String formateDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	@Override
	protected void showDialog(Bundle state) {
		// Falls back to the XML default when no stored time could be read.
		Date presitDate;
		if (this.presitDate != null) {
			presitDate = this.presitDate;
		} else {
			presitDate = defaultDate;
		}
		TimePickerDialog time = new TimePickerDialog(context, this,
				presitDate.getHours(), presitDate.getMinutes(), true);
		time.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// no saved time yet: start from a fresh date
		if (presitDate == null) {
			presitDate = new Date();
		}
		presitDate.setHours(hourOfDay);
		presitDate.setMinutes(minute);
		// Saved without zero padding, so 9:05 is stored as "9:5", while the text view shows
		// "09:05".
		sp.edit().putString(key, hourOfDay + ":" + minute).commit();
		tv.setText(formateDate(presitDate));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		defaultValue = a.getString(index);
		if (!TextUtils.isEmpty(defaultValue)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			try {
				defaultDate = sdf.parse(defaultValue);
				defaultDate.setYear(Calendar.getInstance().get(Calendar.YEAR));
				defaultDate
						.setMonth(Calendar.getInstance().get(Calendar.MONTH));
				defaultDate.setDate(Calendar.getInstance().get(
						Calendar.DAY_OF_MONTH));
			} catch (ParseException e) {
				defaultDate = new Date();
			}
		}
		return super.onGetDefaultValue(a, index);
	}
}
