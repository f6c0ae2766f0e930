package cn.com.altara.client12580.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 网络、SIM 卡与屏幕信息
 */
public class NetworkUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** WIFI、移动网络的子类型名,无网络时为空串 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		String sub = info.getSubtypeName();
		if (sub != null && sub.length() > 0) {
			return sub;
		}
		return info.getTypeName() == null ? "" : info.getTypeName();
	}

	public static String getNetworkInfo(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		if (info.getExtraInfo() != null) {
			return info.getExtraInfo();
		}
		return info.getTypeName() == null ? "" : info.getTypeName();
	}

	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
				&& tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean isRoaming(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && tm.isNetworkRoaming();
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
	}

	public static boolean isAirplaneModeOn(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isNewApiAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** 外部存储的剩余空间(字节) */
	public static long getFreeSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
