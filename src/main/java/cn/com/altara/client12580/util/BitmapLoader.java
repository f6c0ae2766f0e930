package cn.com.altara.client12580.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按目标尺寸缩小解码本地图片
 */
public class BitmapLoader {

	/** 解码成功时通知 */
	public interface BitmapLoadListener {
		void onLoaded(Bitmap bitmap);
	}

	/** 使图片缩到不超过 width x height 的采样率(2 的幂) */
	public static int getSampleSize(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	public static Bitmap decodeFile(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(String path, int width, int height) {
		return decodeFile(path, getSampleSize(path, width, height));
	}

	/** 解码失败时返回 null 且不通知 */
	public static Bitmap loadScaledBitmap(String path, int width, int height, BitmapLoadListener listener) {
		Bitmap bitmap = decodeFile(path, width, height);
		if (bitmap != null && listener != null) {
			listener.onLoaded(bitmap);
		}
		return bitmap;
	}

	/** 图片存在,且宽高不小于 minWidth x minHeight */
	public static boolean checkImage(String path, int minWidth, int minHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options.outWidth >= minWidth && options.outHeight >= minHeight;
	}

	/** 当前时间 yyyyMMddHHmmss,用作文件名 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}
}
