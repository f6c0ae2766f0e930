package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.altara.client12580.R;

import java.io.File;

/**
 * 确认清除缓存:在后台删掉缓存目录里的文件,完成后设置页重新计算大小,其他页提示已清除
 */
public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	public ClearCacheConfirmListener(Activity activity) {
		this.activity = activity;
	}

	static void clear(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				clear(c);
				c.delete();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (File dir : CacheSizeTask.cacheDirs(activity)) {
					clear(dir);
				}
				if (activity instanceof SettingsActivity) {
					((SettingsActivity) activity).handler.sendEmptyMessage(SettingsHandler.MSG_CACHE_CLEARED);
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, R.string.presentation_cache_cleared, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
