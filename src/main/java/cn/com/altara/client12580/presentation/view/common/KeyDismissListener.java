package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回:只关掉进度框,页面留着(提交的结果仍会提示)
 */
public class KeyDismissListener implements DialogInterface.OnKeyListener {

	public KeyDismissListener(Activity activity) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
