package cn.com.altara.client12580.util;

import android.content.Context;

/**
 * 屏幕尺寸:与 ScreenUtils 相同,另给出按屏宽取的字号
 */
public class ScreenUtil extends ScreenUtils {

	/** 屏宽每 40 像素 1 号字,最小 12 */
	public static int getFontSize(Context context) {
		return Math.max(12, getScreenWidth(context) / 40);
	}
}
