package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * 名片消息: 消息类型 8 的文件消息.
 */
public class VcardMessage extends FileMessage
{
    public static final int TYPE = 8;

    protected VcardMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileName, int chatType)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, TYPE, chatType);
        setFileName(fileName);
    }
}
