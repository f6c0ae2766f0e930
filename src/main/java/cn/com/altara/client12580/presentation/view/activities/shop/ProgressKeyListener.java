package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回键:关掉提交框
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {

	ProgressKeyListener(Activity activity) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.cancel();
			return true;
		}
		return false;
	}
}
