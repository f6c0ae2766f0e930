package com.huawei.rcs.log;

import android.util.Log;

/**
 * RCS 模块的日志入口: 按 tag 写到系统日志.
 */
public class LogApi
{
    public static void d(String tag, String msg)
    {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t)
    {
        Log.d(tag, String.valueOf(msg), t);
    }

    /** msg 为 String.format 的格式串 */
    public static void d(String tag, String format, Object... args)
    {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String msg)
    {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg)
    {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t)
    {
        Log.e(tag, String.valueOf(msg), t);
    }
}
