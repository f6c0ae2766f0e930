package cn.com.dravevio.service.weibo.picutil;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 发布图片用到的文件操作: 压缩后的图片存在 SDPATH 下
 */
public class FileUtils {

	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	/** 把图片以 JPEG 存为 SDPATH/picName.JPEG */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(SDPATH, picName + ".JPEG"));
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除 SDPATH 下压缩后的图片 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	/** 读出文件的全部字节,读不出时返回 null */
	public static byte[] File2byte(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
