package cn.com.altara.client12580.presentation.view.activities.subscription;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载中按返回:关掉进度框并离开本页
 */
class TypeProgressKeyListener implements DialogInterface.OnKeyListener {

	private final SubscriptionType activity;

	TypeProgressKeyListener(SubscriptionType activity) {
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
