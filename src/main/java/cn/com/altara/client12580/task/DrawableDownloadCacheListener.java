/*
 * Callback through which an asynchronously loaded image drawable is handed back, with optional
 * extra arguments.
 */
package cn.com.altara.client12580.task;

import android.graphics.drawable.Drawable;

/**
 * 异步加载图片回掉接口类
 */
public interface DrawableDownloadCacheListener {
	public void returnDrawable(Drawable d, Object... args);
}
