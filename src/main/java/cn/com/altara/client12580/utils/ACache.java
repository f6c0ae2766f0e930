package cn.com.altara.client12580.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存：可序列化对象写入应用缓存目录下的 ACache 目录，每个键一个文件。
 */
public class ACache {
	private static final String LOG_TAG = "ACache";
	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public synchronized void put(String key, Serializable value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file(key)));
			out.writeObject(value);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "put " + key, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
	}

	/** 没有缓存或读取失败时返回 null */
	public synchronized Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			return in.readObject();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "getAsObject " + key, e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
	}
}
