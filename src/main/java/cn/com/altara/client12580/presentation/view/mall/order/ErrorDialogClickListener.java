package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.DialogInterface;
import android.view.View;

/**
 * 填错的提示关掉后,焦点回到填错的输入框
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	private final MallAddAddressActivity activity;
	private final View field;

	ErrorDialogClickListener(MallAddAddressActivity activity, View field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		field.requestFocus();
	}
}
