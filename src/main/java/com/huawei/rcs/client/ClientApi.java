package com.huawei.rcs.client;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 客户端公共部分: mSAHandler 是消息模块的后台工作线程.
 */
public class ClientApi
{
    public static final Handler mSAHandler;

    static {
        HandlerThread thread = new HandlerThread("rcs-sa");
        thread.start();
        mSAHandler = new Handler(thread.getLooper());
    }
}
