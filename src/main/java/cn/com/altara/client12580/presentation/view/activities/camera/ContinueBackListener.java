package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.DialogInterface;

/**
 * 放弃修改,返回
 */
class ContinueBackListener implements DialogInterface.OnClickListener {

	private final PhotoShowActivity activity;

	ContinueBackListener(PhotoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
