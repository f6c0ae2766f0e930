package cn.com.altara.client12580.presentation.view.activities;

import android.view.View;

import cn.com.altara.client12580.module.monitor.InterfaceRegistry;

/**
 * 忽略:清空监控到的调用并关掉监控页
 */
class IgnoreClickListener implements View.OnClickListener {

	private final MonitorActivity activity;

	IgnoreClickListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InterfaceRegistry.clear();
		activity.finish();
	}
}
