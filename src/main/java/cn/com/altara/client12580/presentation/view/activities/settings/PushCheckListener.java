package cn.com.altara.client12580.presentation.view.activities.settings;

import android.widget.CompoundButton;

import cn.com.altara.client12580.module.push.PushService;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 消息推送开关,存为 "switch" = yes/no;打开时接通推送
 */
class PushCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingsActivity activity;

	PushCheckListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ThemeManager.getInstance().putString(activity, "switch", isChecked ? "yes" : "no");
		if (isChecked) {
			PushService.getInstance().init(activity);
			PushService.getInstance().start();
		}
	}
}
