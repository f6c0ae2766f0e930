package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.app.Activity;
import android.widget.Toast;

import cn.com.altara.client12580.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 微博分享的结果:提示成功或失败
 */
public class ShareListener implements PlatformActionListener {

	private final Activity activity;

	public ShareListener(Activity activity) {
		this.activity = activity;
	}

	private void toast(final int text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast(R.string.presentation_shared);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.presentation_request_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
