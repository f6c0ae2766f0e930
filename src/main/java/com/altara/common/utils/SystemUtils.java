package com.altara.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 系统相关的工具: 日志、屏幕尺寸、网络状态
 */
public class SystemUtils {
	private static final String TAG = "SystemUtils";
	public static boolean DEBUG = true;

	public static void print(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	/** 屏幕宽度(像素) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dipToPixel(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 11位、1开头的手机号 */
	public static boolean isMobile1(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}
}
