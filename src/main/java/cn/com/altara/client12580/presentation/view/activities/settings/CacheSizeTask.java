package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;

import cn.com.altara.client12580.util.storage.StorageDirectories;

import java.io.File;

/**
 * 在后台算出缓存(应用缓存目录与 12580/cache)的大小,交给设置页显示
 */
class CacheSizeTask extends AsyncTask<Void, Void, Long> {

	private final SettingsActivity activity;

	CacheSizeTask(SettingsActivity activity) {
		this.activity = activity;
	}

	static File[] cacheDirs(Context activity) {
		return new File[] { activity.getCacheDir(), new File(StorageDirectories.getRoot(), "cache") };
	}

	static long sizeOf(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				size += sizeOf(c);
			}
		}
		return size;
	}

	@Override
	protected Long doInBackground(Void... params) {
		long size = 0;
		for (File dir : cacheDirs(activity)) {
			size += sizeOf(dir);
		}
		return size;
	}

	@Override
	protected void onPostExecute(Long size) {
		activity.handler.obtainMessage(SettingsHandler.MSG_CACHE_SIZE, Formatter.formatFileSize(activity, size))
				.sendToTarget();
	}
}
