package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * 图片消息: 消息类型 5 的文件消息.
 */
public class ImageMessage extends FileMessage
{
    public static final int TYPE = 5;

    protected ImageMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileName, int chatType)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, TYPE, chatType);
        setFileName(fileName);
    }
}
