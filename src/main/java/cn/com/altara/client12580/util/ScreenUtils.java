package cn.com.altara.client12580.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度
 */
public class ScreenUtils {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static float getDensity(Context context) {
		return metrics(context).density;
	}

	/** 一行三张图时每张图的边长 */
	public static int getImageSize(Context context) {
		return getScreenWidth(context) / 3;
	}

	/** 一行四格时每格的高度 */
	public static int getGridItemHeight(Context context) {
		return getScreenWidth(context) / 4;
	}
}
