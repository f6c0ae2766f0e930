package cn.com.altara.client12580.presentation.view.activities;

/**
 * 停止输入片刻后:找以输入开头的搜索记录
 */
class DelayedSuggestRunnable implements Runnable {

	private final SearchActivity activity;

	DelayedSuggestRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pendingText == null || activity.pendingText.length() == 0) {
			activity.refreshFooter();
		} else {
			activity.searchHistory.suggestAsync(activity.pendingText);
		}
	}
}
