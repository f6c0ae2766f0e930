package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * 视频消息: 消息类型 7 的文件消息.
 */
public class VideoMessage extends FileMessage
{
    public static final int TYPE = 7;

    protected VideoMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileName, int chatType)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, TYPE, chatType);
        setFileName(fileName);
    }
}
