package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

/**
 * 发送结果看过后关闭推荐页
 */
class ResultDialogOkListener implements DialogInterface.OnClickListener {

	private final RecommendActivity activity;

	ResultDialogOkListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
