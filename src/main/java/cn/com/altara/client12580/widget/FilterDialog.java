/*
 * Shows a caller-chosen layout resource as a dialog styled with CustomProgressDialog, setting its
 * content once in the constructor.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.altara.client12580.R;

public class FilterDialog extends Dialog implements DialogInterface {
	public FilterDialog(Context context,int layoutResID) {
		super(context, R.style.CustomProgressDialog);
		setContentView(layoutResID);
	}
}
