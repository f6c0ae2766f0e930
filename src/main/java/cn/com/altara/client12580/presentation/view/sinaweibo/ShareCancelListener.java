package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.content.DialogInterface;

/**
 * 加载框被取消(内容还没取到):关闭分享页
 */
class ShareCancelListener implements DialogInterface.OnCancelListener {

	private final WeiboShareActivity activity;

	ShareCancelListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.contentEditText.getText().length() == 0) {
			activity.finish();
		}
	}
}
