package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 读通讯录时按返回键:关掉页面
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {

	private final FlightContactActivity activity;

	LoadingKeyListener(FlightContactActivity activity) {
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
