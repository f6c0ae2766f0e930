package cn.com.altara.client12580.presentation.view.activities.trains;

import cn.com.altara.client12580.util.ActionCallback;

/**
 * 确认清除:清掉当前一页的历史,重建本页
 */
class TrainHistoryDialogCallback implements ActionCallback {

	private final TrainHistoryActivity activity;

	TrainHistoryDialogCallback(TrainHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.historyQuery.clearHistory(activity.searchType);
		activity.recreate();
	}
}
