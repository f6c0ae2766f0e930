package cn.com.altara.client12580.presentation.view.mall.mymallaccount;

import android.content.DialogInterface;

/**
 * 取消加载对话框时关掉条款页
 */
class TermsCancelListener implements DialogInterface.OnCancelListener {

	private final MallTermsActivity activity;

	TermsCancelListener(MallTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
