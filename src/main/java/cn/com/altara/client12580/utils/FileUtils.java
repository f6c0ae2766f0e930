package cn.com.altara.client12580.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具：上传前压缩图片，企业通讯录头像的本地路径与读取。
 */
public class FileUtils {
	private static final String LOG_TAG = "FileUtils";
	/** 企业通讯录头像目录 */
	private static final String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/lifeservice/avatar/";

	private FileUtils() {
	}

	/**
	 * 图片缩到边长不超过 1280 像素、以 JPEG 质量 80 写入 dest；失败时返回原文件
	 */
	public static File compressFile(String src, String dest) {
		File srcFile = new File(src);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(src, options);
			int scale = 1;
			while (options.outWidth / scale > 1280 || options.outHeight / scale > 1280) {
				scale *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			Bitmap bitmap = BitmapFactory.decodeFile(src, options);
			if (bitmap == null) {
				return srcFile;
			}
			File destFile = new File(dest);
			if (destFile.getParentFile() != null) {
				destFile.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(destFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			bitmap.recycle();
			return destFile;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "compressFile", e);
			return srcFile;
		}
	}

	/** 企业（ecId）的头像 logo 保存位置 */
	public static String getAvatarFilePath(String ecId, String logo) {
		String name = logo == null ? "" : logo.substring(logo.lastIndexOf('/') + 1);
		return AVATAR_DIR + ecId + "/" + name;
	}

	/** 读取保存的头像，没有时返回 null */
	public static Bitmap getAvatarFile(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
