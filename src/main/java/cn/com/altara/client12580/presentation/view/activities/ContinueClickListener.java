package cn.com.altara.client12580.presentation.view.activities;

import android.content.DialogInterface;

import cn.com.altara.client12580.util.ThemeManager;

/**
 * 渠道包提示的"继续":记下已提示过,继续启动
 */
class ContinueClickListener implements DialogInterface.OnClickListener {

	private final StartActivity activity;

	ContinueClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ThemeManager.getInstance().putBoolean(activity, "cmcc_package_prompt", true);
		dialog.dismiss();
		activity.initStartup();
	}
}
