package cn.com.altara.client12580.presentation.view.more;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 反馈提交的结果:成功时致谢并关闭页面,失败时提示
 */
class FeedbackResponseHandler implements ICodeMsgHandler<JSONObject> {

	private final MoreFeedBackActivity activity;

	FeedbackResponseHandler(MoreFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, result == null ? R.string.presentation_request_failed
				: R.string.presentation_feedback_sent, Toast.LENGTH_SHORT).show();
		if (result != null) {
			activity.finish();
		}
	}
}
