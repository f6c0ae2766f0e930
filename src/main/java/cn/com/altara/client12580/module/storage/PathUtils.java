package cn.com.altara.client12580.module.storage;

import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.storage.StorageDirectories;

import java.io.File;

/**
 * 按类别存放文件的目录:5 为服务器给的页面包(files/htmlz,ActiveService 写入),其他为程序的存储根目录
 */
public final class PathUtils {

	public static final int HTMLZ = 5;

	private PathUtils() {
	}

	public static String getPath(int kind) {
		if (kind == HTMLZ) {
			return new File(AppState.getApplication().getFilesDir(), "htmlz").getPath();
		}
		return StorageDirectories.getRoot();
	}
}
