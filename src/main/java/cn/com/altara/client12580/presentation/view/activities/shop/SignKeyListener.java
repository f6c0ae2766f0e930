package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回键:关掉提交框
 */
class SignKeyListener implements DialogInterface.OnKeyListener {

	SignKeyListener(ShopSignAddActivity activity) {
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
