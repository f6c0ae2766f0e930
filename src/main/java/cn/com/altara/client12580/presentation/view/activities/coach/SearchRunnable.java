package cn.com.altara.client12580.presentation.view.activities.coach;

/**
 * 停止输入 1 秒后联想站名
 */
class SearchRunnable implements Runnable {

	private final CoachSearchActivity activity;

	SearchRunnable(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.keyword != null && activity.keyword.length() > 0) {
			activity.dataStore.searchStations(activity.keyword);
		}
	}
}
