package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 群会话不在线时排队的操作, 按线程 id 记下, 会话(重新)建立后依次补发.
 * 类型 0 是一条群消息(消息 id、正文、全局消息 id), 类型 1 是待加入的成员(正文为逗号分隔的成员 URI).
 */
public class GroupMessageList
{
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_ADD_MEMBER = 1;

    private final long threadId;
    private final List<GroupMessageItem> items = new ArrayList<GroupMessageItem>();

    public GroupMessageList(long threadId)
    {
        this.threadId = threadId;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void addMessage(int type, long msgId, String content, String globalMsgId)
    {
        items.add(new GroupMessageItem(type, msgId, content, globalMsgId));
    }

    public List<GroupMessageItem> getItems()
    {
        return items;
    }

    public void clear()
    {
        items.clear();
    }

    public static class GroupMessageItem
    {
        private final int type;
        private final long msgId;
        private final String content;
        private final String globalMsgId;

        GroupMessageItem(int type, long msgId, String content, String globalMsgId)
        {
            this.type = type;
            this.msgId = msgId;
            this.content = content;
            this.globalMsgId = globalMsgId;
        }

        /** 排队的种类: 0 消息, 1 加成员 */
        public int getReason()
        {
            return type;
        }

        public int getState()
        {
            return type;
        }

        public int getStatus()
        {
            return type;
        }

        public long getMsgId()
        {
            return msgId;
        }

        public long getMessageId()
        {
            return msgId;
        }

        public String getContent()
        {
            return content;
        }

        /** 类型 1 时正文就是待加入成员的 URI */
        public String getMemberUri()
        {
            return content;
        }

        /** 补发时带上的全局消息 id */
        public String getContentType()
        {
            return globalMsgId;
        }
    }
}
