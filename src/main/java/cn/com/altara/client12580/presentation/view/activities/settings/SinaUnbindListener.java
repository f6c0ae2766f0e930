package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

import cn.com.altara.client12580.R;

/**
 * 确认解除新浪微博绑定
 */
class SinaUnbindListener implements DialogInterface.OnClickListener {

	private final SettingsActivity activity;

	SinaUnbindListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sinaPlatform.removeAccount();
		activity.sinaBindButton.setText(activity.getString(R.string.more_bound_sina));
	}
}
