package com.huawei.rcs.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息接口的设置（SharedPreferences，名字由 init 给出）. SettingsStore 与 MessageSettings 读写同一份.
 */
public class ApiPreferences
{
    private static SharedPreferences preferences;

    public static void init(Context context, String name)
    {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 尚未 init 时返回缺省值.
     */
    public static boolean getBoolean(String key, boolean defValue)
    {
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value)
    {
        if (preferences != null)
        {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
