package cn.com.altara.client12580.presentation.view.hotel;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 关上提示框,页面不变
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	DismissClickListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
