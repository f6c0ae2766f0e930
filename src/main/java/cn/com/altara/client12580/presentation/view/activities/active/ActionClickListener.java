package cn.com.altara.client12580.presentation.view.activities.active;

import android.view.View;

/**
 * 结果框的按钮:关闭结果框,回到摇一摇
 */
class ActionClickListener implements View.OnClickListener {

	private final ActiveShakeDialog dialog;

	ActionClickListener(ActiveShakeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
