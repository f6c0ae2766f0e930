// Stand-in for the login to the RCS messaging network: never connected here, so messages are stored and queued but not sent.
package com.huawei.rcs.login;

import com.huawei.sci.SciLogin;

/**
 * 融合通信登录状态与登录配置. 本工程没有融合通信服务器可登录: IMS 始终未连接, 消息只入库、排队重发, 不发出.
 */
public class LoginApi
{
    /** 登录模块的本地部分无需另外初始化 */
    public static boolean isInit()
    {
        return true;
    }

    public static boolean isImsConnected()
    {
        return false;
    }

    /** 登录下发的配置项, 没有下发时为 null */
    public static String getConfig(int id, int index)
    {
        return SciLogin.getCfgValue(id, index);
    }

    /** 号码是否要带国家码: 没有登录下发的配置时不带 */
    public static boolean getIsSuptTelNumberWithCountryCode()
    {
        return false;
    }
}
