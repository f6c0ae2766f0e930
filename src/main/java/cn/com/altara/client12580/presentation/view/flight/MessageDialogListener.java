package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;
import android.view.View;

/**
 * 填写有误的提示看过了:焦点回到出错的地方
 */
class MessageDialogListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;
	private final View field;

	MessageDialogListener(FlightOrderActivity activity, View field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (field != null) {
			field.requestFocus();
		}
	}
}
