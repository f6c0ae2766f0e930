package cn.com.altara.client12580.presentation.view.activities.settings;

import android.widget.CompoundButton;

import cn.com.altara.client12580.util.ThemeManager;

/**
 * 提示音开关,存为 "on" = ON/OFF
 */
class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingsActivity activity;

	SoundCheckListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ThemeManager.getInstance().putString(activity, "on", isChecked ? "ON" : "OFF");
	}
}
