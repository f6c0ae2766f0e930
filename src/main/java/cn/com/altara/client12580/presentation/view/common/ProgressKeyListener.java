package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载中按返回键:关掉加载框并关闭页面
 */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {

	private final Activity activity;

	public ProgressKeyListener(Activity activity) {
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
