package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.content.DialogInterface;

/**
 * 加载中取消:离开本页
 */
class RankCancelListener implements DialogInterface.OnCancelListener {

	private final ChoRankingDetailActivity activity;

	RankCancelListener(ChoRankingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
