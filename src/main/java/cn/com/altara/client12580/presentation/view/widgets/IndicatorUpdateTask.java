package cn.com.altara.client12580.presentation.view.widgets;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;

/**
 * 自动隐藏:指示器 autoMode 毫秒没有滑动后淡出(每次滑动重新计时)
 */
class IndicatorUpdateTask extends AsyncTask<Void, Void, Void> {

	private final CircleFlowIndicator indicator;
	boolean running;
	private long lastReset = SystemClock.uptimeMillis();

	IndicatorUpdateTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	void resetTimer() {
		lastReset = SystemClock.uptimeMillis();
	}

	@Override
	protected void onPreExecute() {
		running = true;
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (SystemClock.uptimeMillis() - lastReset < indicator.autoMode) {
			SystemClock.sleep(50);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		running = false;
		indicator.animation = new AlphaAnimation(1f, 0f);
		indicator.animation.setDuration(300);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
