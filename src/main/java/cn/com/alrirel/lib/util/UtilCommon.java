package cn.com.alrirel.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

/**
 * 公共小工具：网络是否可用、短提示、按 id 取子视图、取颜色。
 */
public class UtilCommon {
	private static Toast toast;

	private UtilCommon() {
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 短时间提示，新的提示替换正在显示的文字 */
	public static void showSToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showSToast(Context context, int resId) {
		showSToast(context, context.getString(resId));
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context.getColor(colorRes);
		}
		return context.getResources().getColor(colorRes);
	}
}
