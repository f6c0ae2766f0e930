package cn.com.altara.client12580.module.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.altara.client12580.module.image.ImageLoader2;

import java.io.File;

/**
 * 已下载的服务器图片:从图片缓存(ImageLoader2 的磁盘缓存)取出并缩到给定大小以内;还没有时为 null,
 * 并在后台开始下载,下次即可取到
 */
public class CacheKeyBuilder {

	private static final CacheKeyBuilder INSTANCE = new CacheKeyBuilder();

	private CacheKeyBuilder() {
	}

	public static CacheKeyBuilder getInstance() {
		return INSTANCE;
	}

	public Bitmap getBitmap(String url, int width, int height) {
		if (url == null || url.length() == 0) {
			return null;
		}
		File file = ImageLoader2.getInstance().getImageLoader().getDiskCache().get(url);
		if (file == null || !file.isFile()) {
			ImageLoader2.getInstance().getImageLoader().loadImage(url, null);
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** 缩略图(其余参数为旧的缓存选项,缓存由 ImageLoader2 管) */
	public Bitmap getBitmap(String url, int width, int height, boolean cache, int kind, boolean local) {
		return getBitmap(url, width, height);
	}
}
