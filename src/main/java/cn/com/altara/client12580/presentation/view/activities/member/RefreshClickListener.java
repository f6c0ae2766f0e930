package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

/**
 * 加载失败视图的刷新按钮:隐藏失败视图并重新请求
 */
class RefreshClickListener implements View.OnClickListener {

	private final MemberScoreInstructActivity activity;

	RefreshClickListener(MemberScoreInstructActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.failureLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.loadInstructions();
	}
}
