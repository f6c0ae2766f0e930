package cn.com.altara.client12580.support.sharesdk.presentation;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 进度框上按返回:关掉进度框并离开
 */
class KeyDismissListener implements DialogInterface.OnKeyListener {

	private final ShareActivity activity;

	KeyDismissListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
