/*
 * Builds dialogs by numeric id for an Android context that also serves as their listener. A caller
 * stores arguments in a per-thread Bundle with set before the dialog is created; the progress and
 * alert cases read that Bundle and then remove it. The time and date pickers take their starting
 * values from the context's getCalendar when it implements CalendarDialog.
 */
package cn.com.altara.client12580.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Calendar;

public class DialogUtil {
	/**
	 * Per thread, so a Bundle set on one thread is seen only by onCreateDialog on that thread.
	 */
	private static ThreadLocal<Bundle> bundleThreadLocal = new ThreadLocal<Bundle>();

	public static Bundle get() {
		return bundleThreadLocal.get();
	}

	public static void set(Bundle t) {
		bundleThreadLocal.set(t);
	}

	public static Dialog onCreateDialog(int id, Context context) {
		Calendar cal = null;
		// getCalendar runs before any case removes the Bundle; cal stays null unless the context
		// implements CalendarDialog, which ids 2000 and 20001 need.
		if (context instanceof DialogUtil.CalendarDialog) {
			cal = ((CalendarDialog) context).getCalendar(bundleThreadLocal
					.get());
		}
		switch (id) {
		case 1000:
			Bundle bundle = bundleThreadLocal.get();
			bundleThreadLocal.remove();
			String text = "加载中";
			// Falls back to the default text when no Bundle was set or it has no "text".
			if (bundle != null && bundle.getString("text") != null) {
				text = bundle.getString("text");
			}
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(text);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			return progressDialog;

		case 1002:
			bundle = bundleThreadLocal.get();
			bundleThreadLocal.remove();
			// Case 1002 requires a Bundle set beforehand, read here with the keys "title",
			// "positiveText" and "negativeButton".
			String title = bundle.getString("title");
			String positiveText = bundle.getString("positiveText");
			String negativeButton = bundle.getString("negativeButton");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			// The context must implement DialogInterface.OnClickListener; both buttons report to
			// it.
			builder.setPositiveButton(positiveText,
					(DialogInterface.OnClickListener) context);
			builder.setCancelable(false);
			// The negative button is added only when its text is not blank.
			if (negativeButton != null && !"".equals(negativeButton.trim())) {
				builder.setNegativeButton(negativeButton,
						(DialogInterface.OnClickListener) context);
			}
			return builder.create();

		case 2000:
			return new TimePickerDialog(context,
					(TimePickerDialog.OnTimeSetListener) context,
					cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
					false);

		case 20001:
			return new DatePickerDialog(context,
					(DatePickerDialog.OnDateSetListener) context,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));

		case 1003:

		}
		// Ids not handled above, 1003 included, give null.
		return null;
	}

	public static interface CalendarDialog {
		Calendar getCalendar(Bundle bundle);
	}
}
