package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关上填写错误的提示,光标回到要改的输入框
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;
	private final View nextFocus;

	ErrorDialogListener(HotelOrderEditActivity activity, View nextFocus) {
		this.activity = activity;
		this.nextFocus = nextFocus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (nextFocus != null && !activity.isFinishing()) {
			nextFocus.requestFocus();
		}
	}
}
