package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

/**
 * 语音消息: 消息类型 6 的文件消息.
 */
public class VoiceMessage extends FileMessage
{
    public static final int TYPE = 6;

    protected VoiceMessage(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileName, int chatType)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, TYPE, chatType);
        setFileName(fileName);
    }
}
