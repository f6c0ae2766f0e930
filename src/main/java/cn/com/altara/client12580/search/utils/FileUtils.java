package cn.com.altara.client12580.search.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 复制整个文件夹(含子文件夹)到新位置,源文件夹不存在时什么也不做
	 */
	public static void copyFolder(String oldPath, String newPath) {
		File src = new File(oldPath);
		if (!src.isDirectory()) {
			return;
		}
		File dest = new File(newPath);
		dest.mkdirs();
		File[] files = src.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			File target = new File(dest, f.getName());
			if (f.isDirectory()) {
				copyFolder(f.getAbsolutePath(), target.getAbsolutePath());
			} else {
				copyFile(f, target);
			}
		}
	}

	private static void copyFile(File src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			throw new RuntimeException("copy failed: " + src.getAbsolutePath(), e);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 递归删除文件或文件夹
	 */
	public static void recusionDelFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					recusionDelFile(f);
				}
			}
		}
		file.delete();
	}
}
