package com.zentezo.strangecallssdk.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** 文件读写工具 **/
public class FileUtil {
	/** sd卡根目录 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** 读出文件的全部内容，文件不存在或读取失败时返回null */
	public static byte[] getByteFromFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 以覆盖方式写入文件，必要时创建上级目录 */
	public static boolean saveByteToFile(byte[] input, String path) {
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			fos = new FileOutputStream(file);
			fos.write(input);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
