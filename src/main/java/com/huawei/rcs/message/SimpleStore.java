package com.huawei.rcs.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 置顶会话的存储: 单聊(0)与群聊(1)的置顶数据各一个串, 另存当前权重. 存在应用的 SharedPreferences 里;
 * 消息模块还没初始化(没有 Context)时读出空值, 写入不做.
 */
public class SimpleStore
{
    private static final String PREFS = "rcs_top_conversations";
    private static final String KEY_TOP = "top_data_";
    private static final String KEY_WEIGHT = "current_weight";

    private static SharedPreferences prefs()
    {
        Context context = MessagingApi.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getTopData(int type)
    {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(KEY_TOP + type, null);
    }

    public static void saveTopData(int type, String data)
    {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_TOP + type, data).apply();
        }
    }

    public static int getCurrentWeight()
    {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(KEY_WEIGHT, 0);
    }

    public static void saveCurrentWeight(int weight)
    {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(KEY_WEIGHT, weight).apply();
        }
    }
}
