package com.huawei.rcs.message;

/**
 * 一条群聊或群发消息, 对应 rcs_group_message 表的一行: 线程 id、消息类型、发送方地址、时间、状态、正文、
 * 全局消息 id、聊天类型(2 群聊, 3 群发)和发送模式.
 */
public class GroupMessage
{
    private long messageId;
    public long threadId;
    private int type;
    private String address;
    private long date;
    private int status;
    private int imMode;
    private String body;
    private String globalMsgId;
    private int chatType = 2;

    public GroupMessage(long messageId, long threadId, int type, String address, long date, int status, int imMode,
            String body, String globalMsgId, int chatType)
    {
        this.messageId = messageId;
        this.threadId = threadId;
        this.type = type;
        this.address = address;
        this.date = date;
        this.status = status;
        this.imMode = imMode;
        this.body = body;
        this.globalMsgId = globalMsgId;
        this.chatType = chatType;
    }

    public long getMessageId()
    {
        return messageId;
    }

    public long getThreadId()
    {
        return threadId;
    }

    /** 表里的消息类型 */
    public int getType()
    {
        return type;
    }

    public int getGroupMsgType()
    {
        return type;
    }

    public String getAddress()
    {
        return address;
    }

    public long getDate()
    {
        return date;
    }

    public int getStatus()
    {
        return status;
    }

    /** 发送模式, 存在 file_mode 列 */
    public int getImMode()
    {
        return imMode;
    }

    public String getBody()
    {
        return body;
    }

    public String getGlobalMsgId()
    {
        return globalMsgId;
    }

    public int getChatType()
    {
        return chatType;
    }
}
