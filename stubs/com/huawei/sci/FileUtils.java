// Stand-in for the Huawei RCS SDK's FileUtils: the app's data folder and whether a file exists.
package com.huawei.sci;

import android.content.Context;

import java.io.File;

public class FileUtils {

	public static String getAppPath(Context context) {
		return context.getApplicationInfo().dataDir;
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}
}
