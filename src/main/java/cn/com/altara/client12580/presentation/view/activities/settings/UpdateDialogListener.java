package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

/**
 * 更新提示关闭后结束更新页
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {

	private final UpdateActivity activity;

	UpdateDialogListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateChecker.dialogShowing = false;
		activity.finish();
	}
}
