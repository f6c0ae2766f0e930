package cn.com.altara.client12580.presentation.view.mall.detail;

import android.content.DialogInterface;

/**
 * 取消加载对话框时关掉图片页
 */
class PicsCancelListener implements DialogInterface.OnCancelListener {

	private final MallDetailPicsActivity activity;

	PicsCancelListener(MallDetailPicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
