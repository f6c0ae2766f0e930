package com.huawei.rcs.message;

import android.content.Context;
import android.database.Cursor;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;

/**
 * 一条消息: 单聊(chatType 1)、群聊(2)或群发(3)里的文本、位置、文件等(type).
 * keyId 是消息在本地表里的 id, globalMsgId 是它在网络上的全局 id.
 */
public class Message implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected static final String TAG = "IM_Message";

    protected long keyId;
    protected boolean sender;
    protected PeerInfo peer;
    protected String globalMsgId;
    protected String globalMsgTime;
    protected int type;
    protected int chatType;
    protected int status;
    /** 存储的正文 */
    protected String body;
    /** 文本消息的内容, 没有单独的正文时作为正文 */
    protected String content;
    protected long dateTime;
    protected long localDateTime;
    protected String contributionId;
    protected int serviceKind;
    /** 重发文本时的发送方式 */
    protected int sendOption;
    /** 文件消息: true 时状态取本类的 status, 不查文件传输表 */
    protected boolean useBaseStatus = false;
    protected boolean isHidden;
    protected boolean isRead;
    protected String customType;

    /** 1 发出的消息, 0 收到的消息 */
    public int msgDirect;
    /** 分页查询的锚点: 行 id 与时间 */
    public long rowId;
    public long timestamp;

    public Message(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime, int type,
            int chatType)
    {
        this.keyId = keyId;
        this.rowId = keyId;
        this.sender = sender;
        this.msgDirect = sender ? 1 : 0;
        this.peer = peer;
        this.globalMsgId = globalMsgId;
        this.globalMsgTime = globalMsgTime;
        this.type = type;
        this.chatType = chatType;
    }

    public long getKeyId()
    {
        return keyId;
    }

    public void setKeyId(long id)
    {
        keyId = id;
        rowId = id;
    }

    protected long getMsgId()
    {
        return keyId;
    }

    public long getMessageId()
    {
        return keyId;
    }

    public void setMessageId(long id)
    {
        setKeyId(id);
    }

    public PeerInfo getPeer()
    {
        return peer;
    }

    public void setPeer(PeerInfo value)
    {
        peer = value;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int value)
    {
        type = value;
    }

    public boolean isSender()
    {
        return sender;
    }

    public void setSender(boolean value)
    {
        sender = value;
        msgDirect = value ? 1 : 0;
    }

    public int getChatType()
    {
        return chatType;
    }

    public void setChatType(int value)
    {
        chatType = value;
    }

    public String getBody()
    {
        return (body != null) ? body : content;
    }

    public void setBody(String value)
    {
        body = value;
    }

    public long getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(long value)
    {
        dateTime = value;
        timestamp = value;
    }

    public long getLocalDateTime()
    {
        return localDateTime;
    }

    public void setLocalDateTime(long value)
    {
        localDateTime = value;
    }

    public String getGlobalMsgId()
    {
        return globalMsgId;
    }

    public String getGlobalMsgTime()
    {
        return globalMsgTime;
    }

    public void setGlobalMsgTime(String value)
    {
        globalMsgTime = value;
    }

    /** 取游标当前行的 global_date 列, 没有这一列时不变 */
    public void setGlobalMsgTime(Cursor cursor)
    {
        int index = cursor.getColumnIndex("global_date");
        if (index >= 0) {
            globalMsgTime = cursor.getString(index);
        }
    }

    public String getContributionId()
    {
        return contributionId;
    }

    public void setContributionId(String value)
    {
        contributionId = value;
    }

    public int getServiceKind()
    {
        return serviceKind;
    }

    protected void setServiceKind(int value)
    {
        serviceKind = value;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int value)
    {
        status = value;
    }

    public boolean isNeedHidden()
    {
        return isHidden;
    }

    public void setIsNeedHidden(boolean value)
    {
        isHidden = value;
    }

    /** 短信表里的服务类型, 如 "rcs.im", "rcs.location" */
    public String getCustomType()
    {
        return customType;
    }

    public void setCustomType(String value)
    {
        customType = value;
    }

    /** 标成已读, 并写回消息表 */
    public void read()
    {
        isRead = true;
        MessageTable.getInstance().markMessageAsRead(keyId, chatType);
    }

    /** 从消息表重读状态 */
    public void update()
    {
        Message stored = MessageTable.getInstance().getMessageByMessageId(keyId, chatType);
        if (stored != null) {
            status = stored.status;
            isRead = stored.isRead;
        }
    }

    /** 重发; 只有文本与文件消息能重发 */
    public void reSend(Context context)
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        return keyId == other.keyId && chatType == other.chatType;
    }

    @Override
    public int hashCode()
    {
        return (int) (keyId ^ (keyId >>> 32)) * 31 + chatType;
    }
}
