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

	/** 外部存储剩余的字节数 */
	public static Long getFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
