package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 不提交:关掉对话框,可再标一处
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

	NegativeClickListener(MapDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
