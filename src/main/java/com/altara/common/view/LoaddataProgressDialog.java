package com.altara.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.altara.R;

public class LoaddataProgressDialog extends Dialog {
	/**
	 * Both fields are set by createProgressDialog on the dialog it builds; each instance holds
	 * its own.
	 */
	private LoaddataProgressDialog loaddataProgressDialog;
	private TextView messageTextView;

	public LoaddataProgressDialog(Context context) {
		super(context);
	}

	public LoaddataProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	protected LoaddataProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static LoaddataProgressDialog createProgressDialog(Context context) {
		LoaddataProgressDialog loaddataProgressDialog = new LoaddataProgressDialog(context,
				R.style.loaddata_pressDialogCustom);
		loaddataProgressDialog.loaddataProgressDialog = loaddataProgressDialog;
		loaddataProgressDialog.setContentView(R.layout.umessage_loaddata_view_custom_progress_dialog);

		loaddataProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loaddataProgressDialog.messageTextView = (TextView) loaddataProgressDialog
				.findViewById(R.id.sf_tv_progress_dialog_loading);
		return loaddataProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Starts the animation on this dialog's image when it was built by createProgressDialog.
		if (loaddataProgressDialog == null) {
			return;
		}

		ImageView loadingImagView = (ImageView) loaddataProgressDialog
				.findViewById(R.id.sf_iv_progress_dialog_loading);
		// The image background must be an AnimationDrawable or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImagView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * 
	 * [Summary]
	 * 
	 * setMessage 提示内容
	 * 
	 * @param strMessage
	 * 
	 */
	public void setMessage(String strMessage) {
		// Writes to this dialog's text view, looking it up when the factory did not set it.
		if (messageTextView == null) {
			messageTextView = (TextView) findViewById(R.id.sf_tv_progress_dialog_loading);
		}
		if (messageTextView != null) {
			messageTextView.setText(strMessage);
		}
	}
}
