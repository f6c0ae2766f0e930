package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 发送中按返回键只关掉发送框
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {

	ProgressKeyListener(RecommendActivity activity) {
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
