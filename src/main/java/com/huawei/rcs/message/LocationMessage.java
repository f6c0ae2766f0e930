package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * 位置消息: 正文是带经纬度的地图链接, 按文本发出(消息类型 3).
 */
public class LocationMessage extends TextMessage
{
    public static final int TYPE = 3;

    protected LocationMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            int type, int chatType)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, type, chatType);
    }
}
