package cn.com.altara.client12580.presentation.view.activities;

/**
 * 启动超时:到时还停在启动页(例如提示框没有关)就直接进入主页
 */
class SplashTimeoutTask implements Runnable {

	private final StartActivity activity;

	SplashTimeoutTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new DelayedStartTask(activity).run();
	}
}
