package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.view.View;

/**
 * 引导页的关闭图标:关闭引导页
 */
public class PromptCloseListener implements View.OnClickListener {

	private final Activity activity;

	public PromptCloseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
