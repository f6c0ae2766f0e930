package cn.com.altara.client12580.presentation.view.activities.map;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 纠错提交有了结果:成功时提示并回到普通模式,失败时提示
 */
class UploadFeedbackCallback implements ICodeMsgHandler<Object> {

	private final MapDetailActivity activity;

	UploadFeedbackCallback(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, R.string.presentation_sent, Toast.LENGTH_SHORT).show();
		activity.showNormalMode();
	}
}
