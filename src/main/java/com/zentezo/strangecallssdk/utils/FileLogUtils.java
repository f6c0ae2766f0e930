package com.zentezo.strangecallssdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传失败的日志缓存到应用files目录下的日志文件中，每条一行，等待下次上传
 */
public class FileLogUtils {
	/** 号码查询日志文件 */
	public static final String LOGFILE = "strange_calls_log.txt";
	/** 用户数统计日志文件 */
	public static final String USERAMOUNT_LOGFILE = "strange_calls_useramount_log.txt";

	public static synchronized void writeToFile(Context context, String log, String fileName) {
		if (TextUtils.isEmpty(log)) {
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(context.getFilesDir(), fileName), true);
			fos.write((log + "\n").getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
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
