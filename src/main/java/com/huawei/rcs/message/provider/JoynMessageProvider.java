package com.huawei.rcs.message.provider;

import android.net.Uri;

/**
 * 同一消息数据库在第二个 authority 下的提供者；表与路径同 MessageProvider.
 * 临时表提交时 RcsDatabaseHelper 通知 joynMessageUri.
 */
public class JoynMessageProvider extends MessageProvider {
    
    public static String joynAuthority = "com.huawei.rcs.joynmessage";
    
    public static Uri joynMessageUri = Uri.parse("content://" + joynAuthority + "/message");
    
    public static void setAuthority(String auth) {
        joynAuthority = auth;
        joynMessageUri = Uri.parse("content://" + joynAuthority + "/message");
    }
}
