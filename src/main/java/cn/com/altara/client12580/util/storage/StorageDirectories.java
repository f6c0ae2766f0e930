package cn.com.altara.client12580.util.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * 子程序的存储位置(外部存储上的 12580 目录)与剩余空间
 */
public class StorageDirectories {

	public static String getRoot() {
		return Environment.getExternalStorageDirectory().getPath() + "/12580";
	}

	/** 下载的文件(如新版本安装包)存放的目录,没有时建出 */
	public static String getSaveDirectory(android.content.Context context) {
		java.io.File dir = new java.io.File(getRoot(), "download");
		if (!dir.exists() && !dir.mkdirs() && context != null) {
			dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
		}
		return dir.getPath();
	}

	/** 外部存储剩余的字节数 */
	public static Long getFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
