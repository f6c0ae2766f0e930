package com.huawei.rcs.message;

/**
 * 一个单聊会话, 对应 single_chat_conversation 表的一行: 线程 id、会话 id、聊天 URI、时间、主题、状态、号码与 URI.
 */
public class GroupChatEntry
{
    private long id;
    private long threadId;
    private String conversationId;
    private String chatUri;
    private long date;
    private String subject;
    private int status;
    private String number;
    private String uri;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void setThreadId(long threadId)
    {
        this.threadId = threadId;
    }

    public String getConversationId()
    {
        return conversationId;
    }

    public void setConversationId(String conversationId)
    {
        this.conversationId = conversationId;
    }

    public String getChatUri()
    {
        return chatUri;
    }

    public void setChatUri(String chatUri)
    {
        this.chatUri = chatUri;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }
}
