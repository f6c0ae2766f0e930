package cn.com.altara.client12580.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存：文本写入应用私有文件，图片写入指定路径或缓存目录，assets 中的文件复制到数据目录。
 */
public class FileCache {
	private static final String LOG_TAG = "FileCache";
	private final Context context;

	private FileCache(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FileCache newInstance(Context context) {
		return new FileCache(context);
	}

	/** 文本写入应用私有文件（getFilesDir 下），覆盖原内容 */
	public boolean putTxt(String fileName, String content) {
		OutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write((content == null ? "" : content).getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "putTxt " + fileName, e);
			return false;
		} finally {
			close(out);
		}
	}

	/** 图片以 JPEG 写入给定路径（不是绝对路径时写入缓存目录） */
	public boolean putBitmap(String path, Bitmap bitmap) {
		if (bitmap == null || path == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = imageFile(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "putBitmap " + path, e);
			return false;
		} finally {
			close(out);
		}
	}

	/** 图片缓存目录（应用缓存目录下的 images） */
	private File imageDir() {
		File dir = new File(context.getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private File imageFile(String name) {
		return name.startsWith("/") ? new File(name) : new File(imageDir(), name);
	}

	/** 读取缓存的图片，name 为绝对路径或缓存目录中的文件名；没有时返回 null */
	public Bitmap getBitmap(String name) {
		if (name == null) {
			return null;
		}
		File file = imageFile(name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/** 清空图片缓存目录 */
	public void clear() {
		File[] files = imageDir().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** assets 中的数据库复制到应用的数据库目录（调用方以 dir 给出的 data/data/包名/databases/），SQLiteOpenHelper 在那里打开它 */
	public boolean copyAssetsToDatabases(String assetsPath, String dir, String fileName) {
		return copyAssetsToFile(assetsPath, context.getDatabasePath(fileName).getParent(), fileName);
	}

	/** assets 中的文件复制到 dir/fileName，已存在时覆盖 */
	public boolean copyAssetsToFile(String assetsPath, String dir, String fileName) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			in = context.getAssets().open(assetsPath);
			out = new FileOutputStream(new File(folder, fileName));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "copy " + assetsPath, e);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
	}
}
