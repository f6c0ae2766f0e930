package cn.com.altara.client12580.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存：最多占用可用内存的八分之一，按最近使用淘汰。
 */
public class MemoryCache {
	private final LruCache<String, Bitmap> cache;

	private MemoryCache() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	public static MemoryCache newInstance() {
		return new MemoryCache();
	}

	public Bitmap getBitmap(String key) {
		return key == null ? null : cache.get(key);
	}

	public void putCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
