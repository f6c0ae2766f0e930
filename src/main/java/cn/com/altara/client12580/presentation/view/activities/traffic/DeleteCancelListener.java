package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.DialogInterface;

/**
 * 不删了:关掉对话框
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(TrafficFavAddressListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
