package com.altara.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算工具
 */
public class ScreenUtils {

    /** dp 转 px */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
