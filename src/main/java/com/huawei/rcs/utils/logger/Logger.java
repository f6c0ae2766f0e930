package com.huawei.rcs.utils.logger;

import com.huawei.rcs.log.LogApi;

/**
 * 按名字取得的日志器, 名字即日志 tag.
 */
public class Logger
{
    private final String tag;

    private Logger(String tag)
    {
        this.tag = tag;
    }

    public static Logger getLogger(String tag)
    {
        return new Logger(tag);
    }

    public void debug(String msg)
    {
        LogApi.d(tag, msg);
    }

    public void info(String msg)
    {
        LogApi.i(tag, msg);
    }

    public void error(String msg)
    {
        LogApi.e(tag, msg);
    }

    public void error(String msg, Throwable t)
    {
        LogApi.e(tag, msg, t);
    }
}
