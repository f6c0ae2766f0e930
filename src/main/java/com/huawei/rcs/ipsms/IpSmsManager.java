// Stand-in for IP SMS over the RCS messaging network: nothing is sent (no network here).
package com.huawei.rcs.ipsms;

import android.content.Context;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.sci.SciIm;

/**
 * IP 短信: 短信经融合通信服务器发出. 没有登录(IMS 未连接)时不发, 返回 1.
 */
public class IpSmsManager
{
    private static final String TAG = "IM_IpSmsManager";
    /** 一段短信的最大字节数 */
    private static final int MAX_MSG_LEN = 140;

    private static Context context;

    public static void init(Context ctx)
    {
        context = ctx;
    }

    public static int getMaxMsgLen()
    {
        return MAX_MSG_LEN;
    }

    /** 0 已交给服务器, 1 没有发出 */
    public static int sendMessage(String number, String imageFile, SciIm.SmsCtSendMsg msg)
    {
        // 只有登录后才能经服务器发出; 本工程没有可登录的服务器
        LogApi.e(TAG, "sendMessage to " + number + ": ims connected " + LoginApi.isImsConnected() + ", not sent");
        return 1;
    }
}
