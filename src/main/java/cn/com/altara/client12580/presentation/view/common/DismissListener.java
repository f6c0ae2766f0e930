package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 提示框的"知道了"、"取消"等:只关掉提示框,页面不变
 */
public class DismissListener implements DialogInterface.OnClickListener {

	public DismissListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
