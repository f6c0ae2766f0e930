package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提交中按返回键只关掉加载框(请求照常完成),其它键交给加载框
 */
class NicknameKeyListener implements DialogInterface.OnKeyListener {

	NicknameKeyListener(MemberEditNicknameActivity activity) {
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
