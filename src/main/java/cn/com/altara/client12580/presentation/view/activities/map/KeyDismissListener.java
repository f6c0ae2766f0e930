package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回:关掉进度框(提交的结果仍会提示)
 */
class KeyDismissListener implements DialogInterface.OnKeyListener {

	KeyDismissListener(MapDetailActivity activity) {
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
