package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

/**
 * 提示框的"取消"
 */
class ClearCacheCancelListener implements DialogInterface.OnClickListener {

	ClearCacheCancelListener(SettingsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
