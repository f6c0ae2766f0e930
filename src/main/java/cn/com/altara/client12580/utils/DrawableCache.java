/*
 * Loads images by URL with in-memory or file caching and avoids a second download while one for
 * the same key is registered. getDrawable looks up a soft-referenced Drawable in imageCache; on a
 * miss with a callback it registers a DrawableDownloadTask in taskCache, and on success the task
 * removes that entry, notifies the callback and stores the image. getDrawableNew and
 * getDrawableNew2 check a cache file first, otherwise they start a DrawableDownloadCacheTask
 * tracked in newTaskCache whose result reaches the listener through returnDrawable. All three maps
 * are static and shared by every caller.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.altara.client12580.adapter.DrawableDownloadCallback;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.DrawableDownloadCacheListener;
import cn.com.altara.client12580.task.DrawableDownloadCacheTask;
import cn.com.altara.client12580.task.DrawableDownloadTask;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片从网络加载的方法，客户端有缓存
 * 
 */
public class DrawableCache {

	/**
	 * Tag for the log line written when a download starts.
	 */
	private static final String LOG_TAG = "StoreAlliance -> DrawableCache";
	// 图片软引用的缓存key:url value:软引用图片
	private static ConcurrentHashMap<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	// 缓存每个url对应的异步任务，如果有就不再新建，没有就新建
	private static ConcurrentHashMap<String, DrawableDownloadTask> taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();

	// 缓存发布地址为key的异步任务,使用新的获取图片方法
	private static ConcurrentHashMap<String, DrawableDownloadCacheTask> newTaskCache = new ConcurrentHashMap<String, DrawableDownloadCacheTask>();

	/**
	 * 获取drawable
	 * 
	 * @param path
	 *            获取URL
	 */
	public static Drawable getDrawable(String path,
			DrawableDownloadCallback callback) {

		Drawable bitmap = null;

		// 首先到映射中寻找bitmap
		if (imageCache == null) {
			imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
		}
		// Soft references let the garbage collector drop images under memory pressure; a cleared
		// reference falls through to a new download.
		SoftReference<Drawable> a = imageCache.get(path);

		if (a != null) {
			bitmap = a.get();
			if (bitmap != null) {
				return bitmap;
			}
			// 这里是引用已经被gc释放了
		}

		// With no callback this is a plain lookup and a miss returns null.
		if (callback == null)
			return bitmap;

		if (taskCache == null) {
			taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();
		}
		DrawableDownloadTask task = taskCache.get(path);
		// A download for this path is already registered, so null is returned and no task starts;
		// this caller's callback is not attached, so only the first caller is notified.
		if (task != null) {
			return bitmap;
		}

		task = new DrawableDownloadTask() {

			@Override
			protected void onPostExecute(Drawable result) {
				// A cancelled task notifies neither onLoad nor onLoadFail.
				if (isCancelled()) {
					return;
				}
				if (result != null) {
					if (taskCache == null) {
						taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();
					}
					// 从异步任务缓存中将该任务清除
					taskCache.remove(url);
					// The callback is notified before the image goes into imageCache.
					callback.onLoad(result);
					SoftReference<Drawable> bitmapSoftReference = new SoftReference<Drawable>(
							result);
					if (imageCache == null) {
						imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
					}
					imageCache.put(url, bitmapSoftReference);
				} else {
					callback.onLoadFail();
				}

			}
		};
		// Registered before execute so a call arriving while the task runs finds it and starts no
		// duplicate.
		taskCache.put(path, task);
		LogUtil.d(LOG_TAG, "start task by URL:" + path);
		task.execute(path);
		return bitmap;
	}

	/**
	 * 获取drawable
	 * 
	 * @param path
	 *            获取URL
	 * @return 缓存中的图片，新开始下载时返回默认图片
	 */
	public static Drawable getDrawable(String path,
			DrawableDownloadCallback callback, Drawable def) {

		// Same lookup and download as the two-argument form, but returns def when it starts a
		// download; a cache hit returns the cached image, and no callback or an already pending
		// download still returns null.
		Drawable bitmap = null;

		// 首先到映射中寻找bitmap
		if (imageCache == null) {
			imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
		}
		SoftReference<Drawable> a = imageCache.get(path);

		if (a != null) {
			bitmap = a.get();
			if (bitmap != null) {
				return bitmap;
			}
			// 这里是引用已经被gc释放了
		}

		if (callback == null)
			return bitmap;

		if (taskCache == null) {
			taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();
		}
		DrawableDownloadTask task = taskCache.get(path);
		if (task != null) {
			return bitmap;
		}

		task = new DrawableDownloadTask() {

			@Override
			protected void onPostExecute(Drawable result) {
				if (isCancelled()) {
					return;
				}
				if (result != null) {
					if (taskCache == null) {
						taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();
					}
					// 从异步任务缓存中将该任务清除
					taskCache.remove(url);
					callback.onLoad(result);
					SoftReference<Drawable> bitmapSoftReference = new SoftReference<Drawable>(
							result);
					if (imageCache == null) {
						imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
					}
					imageCache.put(url, bitmapSoftReference);
				} else {
					callback.onLoadFail();
				}

			}
		};
		taskCache.put(path, task);
		LogUtil.d(LOG_TAG, "start task by URL:" + path);
		task.execute(path);
		return def;
	}

	/**
	 * 清除imagecache和taskCache中的内容
	 */
	public static void clearCache() {
		// Both maps are emptied, but running tasks are not cancelled: when they finish they still
		// call their callbacks and put results back into imageCache. newTaskCache is left as it
		// is.
		if (imageCache == null) {
			imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
		}
		imageCache.clear();

		if (taskCache == null) {
			taskCache = new ConcurrentHashMap<String, DrawableDownloadTask>();
		}
		taskCache.clear();
	}

	/**
	 * 另一种处理图片缓存的方式
	 */
	public static WeakReference<Drawable> getDrawableNew(String url,
			Context context, String path, DrawableDownloadCacheListener callback) {
		// 先从缓存文件中读取
		String realpath = CacheInFileUtils.getCachePath(context, path);
		// The directory comes from path and the file name from the URL, and a file hit returns its
		// reference with no download.
		String name = CacheInFileUtils.cutUrlForName(url);
		WeakReference<Drawable> a = CacheInFileUtils.getDrawableFromCacheFile(
				realpath, name);
		WeakReference<Drawable> bitmap = null;
		if (a != null) {
			return a;
		}
		if (callback == null)
			return bitmap;
		if (newTaskCache == null) {
			newTaskCache = new ConcurrentHashMap<String, DrawableDownloadCacheTask>();
		}
		// Keyed by url, so the same url asked for under two different paths shares one task.
		DrawableDownloadCacheTask task = newTaskCache.get(url);
		if (task != null) {
			return bitmap;
		}
		// The listener goes both to the task constructor and to returnDrawable; only a non-null
		// result removes the task entry and reaches the listener.
		task = new DrawableDownloadCacheTask(context, callback) {
			// 重载图片获取后的方法
			@Override
			protected void onPostExecute(Drawable result) {
				if (result != null) {
					if (newTaskCache == null) {
						newTaskCache = new ConcurrentHashMap<String, DrawableDownloadCacheTask>();
					}
					// 从异步任务缓存中将该任务清除
					newTaskCache.remove(url);
					// 回调接口,代表已经获取到Drawable
					callback.returnDrawable(result, url);
				}
			}
		};
		newTaskCache.put(url, task);
		// The task gets the url to fetch and the cache path.
		task.execute(url, path);
		return bitmap;
	}

	/**
	 * 另一种处理图片缓存的方式
	 */
	public static SoftReference<Drawable> getDrawableNew2(String url,
			Context context, String path, DrawableDownloadCacheListener callback) {
		// 先从缓存文件中读取
		String realpath = CacheInFileUtils.getCachePath(context, path);
		// Same flow as getDrawableNew but reads via getDrawableFromCacheFile2 with the context and
		// returns a SoftReference; both share newTaskCache, so a pending download from either one
		// blocks the other for the same url.
		String name = CacheInFileUtils.cutUrlForName(url);
		SoftReference<Drawable> a = CacheInFileUtils.getDrawableFromCacheFile2(
				context, realpath, name);
		if (a != null) {
			return a;
		}
		SoftReference<Drawable> bitmap = null;
		if (callback == null)
			return bitmap;
		if (newTaskCache == null) {
			newTaskCache = new ConcurrentHashMap<String, DrawableDownloadCacheTask>();
		}
		DrawableDownloadCacheTask task = newTaskCache.get(url);
		if (task != null) {
			return bitmap;
		}
		task = new DrawableDownloadCacheTask(context, callback) {
			// 重载图片获取后的方法
			@Override
			protected void onPostExecute(Drawable result) {
				if (result != null) {
					if (newTaskCache == null) {
						newTaskCache = new ConcurrentHashMap<String, DrawableDownloadCacheTask>();
					}
					// 从异步任务缓存中将该任务清除
					newTaskCache.remove(url);
					// 回调接口,代表已经获取到Drawable
					callback.returnDrawable(result, url);
				}
			}
		};
		newTaskCache.put(url, task);
		task.execute(url, path);
		return bitmap;
	}
}
