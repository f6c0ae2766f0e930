package cn.com.altara.client12580.presentation.view.activities;

import android.content.DialogInterface;

/**
 * 渠道包提示的"退出":关闭启动页
 */
class ExitClickListener implements DialogInterface.OnClickListener {

	private final StartActivity activity;

	ExitClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
