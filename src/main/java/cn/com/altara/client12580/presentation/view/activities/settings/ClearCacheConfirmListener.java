package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.DialogInterface;

import java.io.File;

/**
 * 确认清除缓存:在后台删掉缓存目录里的文件,完成后重新计算大小
 */
class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	private final SettingsActivity activity;

	ClearCacheConfirmListener(SettingsActivity activity) {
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
				activity.handler.sendEmptyMessage(SettingsHandler.MSG_CACHE_CLEARED);
			}
		}).start();
	}
}
