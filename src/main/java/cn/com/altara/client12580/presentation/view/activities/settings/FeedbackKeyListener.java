package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回键:取消提交并关闭页面
 */
class FeedbackKeyListener implements DialogInterface.OnKeyListener {

	private final FeedBackActivity activity;

	FeedbackKeyListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.cancel();
			activity.finish();
		}
		return false;
	}
}
