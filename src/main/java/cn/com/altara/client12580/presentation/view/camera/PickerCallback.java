package cn.com.altara.client12580.presentation.view.camera;

import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

/**
 * 照片传完了:结果交给页面的 handler(1 成功,2 失败)
 */
class PickerCallback implements ResultCallback {

	private final CameraUploadingActivity activity;

	PickerCallback(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.handler.sendEmptyMessage(result != null ? 1 : 2);
	}
}
