package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 进度框被取消:留在纠错模式
 */
class CancelListener implements DialogInterface.OnCancelListener {

	CancelListener(MapDetailActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
