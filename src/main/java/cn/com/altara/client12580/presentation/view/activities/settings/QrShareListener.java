package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

/**
 * 二维码看过后"确定":关掉二维码框
 */
class QrShareListener implements DialogInterface.OnClickListener {

	QrShareListener(SettingsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
