package cn.com.altara.client12580.support.sharesdk.presentation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 页面显示片刻后弹出键盘
 */
class ShowKeyboardTask extends TimerTask {

	private final ShareActivity activity;

	ShowKeyboardTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					activity.editText.requestFocus();
					imm.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
	}
}
