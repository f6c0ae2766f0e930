package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面5分钟没有扫描结果时自动关闭，以免一直占用摄像头耗电
 */
final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;
	private boolean shutdown;

	InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** 有扫描活动时重新计时 */
	void onActivity() {
		handler.removeCallbacks(finishTask);
		if (!shutdown) {
			handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
		}
	}

	void onPause() {
		handler.removeCallbacks(finishTask);
	}

	void onResume() {
		onActivity();
	}

	void shutdown() {
		shutdown = true;
		handler.removeCallbacks(finishTask);
	}
}
