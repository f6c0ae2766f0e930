package cn.com.altara.client12580.presentation.view.camera;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 同步到微博的结果:成功或失败各提示一句(上传照旧进行)
 */
class ShareCallback implements ICodeMsgHandler<Boolean> {

	private final CameraUploadingActivity activity;

	ShareCallback(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Boolean shared) {
		Toast.makeText(activity, Boolean.TRUE.equals(shared) ? R.string.presentation_shared
				: R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
	}
}
