package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.DialogInterface;

/**
 * 不删了:关掉对话框
 */
class LineDeleteCancelListener implements DialogInterface.OnClickListener {

	LineDeleteCancelListener(TrafficFavLineListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
