package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.DialogInterface;

/**
 * 提交框被取消:本页的请求不再回调(页面关闭时取消),提示框关掉
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	ProgressCancelListener(ShopRateActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
