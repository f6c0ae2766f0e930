package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.provider.MessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊与群发消息表 rcs_group_message（MessageProvider 的 groupmessage 路径），
 * 以及按会话号查群成员（rcs_group_members）与群（rcs_groups）的辅助方法.
 * 群草稿是该会话中 type 为 200 的一行（会话列表不计此类型）.
 */
public final class GroupMessageTable
{
    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.CONTENT_URI, "groupmessage");

    public static final Uri groupMessageUri = CONTENT_URI;

    static final int TYPE_DRAFT = 200;

    private GroupMessageTable()
    {
    }

    private static ContentResolver resolver(Context context)
    {
        return context != null ? context.getContentResolver() : MessageTable.resolver;
    }

    private static GroupMessage fromCursor(Cursor c)
    {
        return new GroupMessage(c.getLong(c.getColumnIndex("_id")), c.getLong(c.getColumnIndex("thread_id")),
                c.getInt(c.getColumnIndex("type")), c.getString(c.getColumnIndex("address")),
                c.getLong(c.getColumnIndex("date")), c.getInt(c.getColumnIndex("status")),
                c.getInt(c.getColumnIndex("file_mode")), c.getString(c.getColumnIndex("body")),
                c.getString(c.getColumnIndex("global_id")), c.getInt(c.getColumnIndex("chat_type")));
    }

    private static GroupMessage queryOne(Context context, String where, String arg)
    {
        Cursor c = resolver(context).query(CONTENT_URI, null, where, new String[] { arg }, null);
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? fromCursor(c) : null;
        }
        finally
        {
            c.close();
        }
    }

    public static GroupMessage getGroupMessage(Context context, long msgId)
    {
        return queryOne(context, "_id = ?", String.valueOf(msgId));
    }

    public static GroupMessage getGroupMessageByGlobalMsgId(Context context, String globalMsgId)
    {
        return queryOne(context, "global_id = ?", String.valueOf(globalMsgId));
    }

    /**
     * 该消息所在的会话号；没有时为 0.
     */
    public static long getConversationIdByMsgId(Context context, long msgId)
    {
        GroupMessage message = getGroupMessage(context, msgId);
        return message == null ? 0L : message.getThreadId();
    }

    /**
     * 会话中最新一条消息的时间；没有消息时为 0.
     */
    public static long getLatestMessageTime(Context context, long threadId)
    {
        Cursor c = resolver(context).query(CONTENT_URI, new String[] { "max(date)" }, "thread_id = ? AND type != ?",
                new String[] { String.valueOf(threadId), String.valueOf(TYPE_DRAFT) }, null);
        if (c == null)
        {
            return 0L;
        }
        try
        {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * 群（或群发）会话的成员地址（rcs_id）.
     */
    public static List<String> getMembers(long threadId)
    {
        List<String> members = new ArrayList<String>();
        Cursor c = GroupMemberTable.queryByThreadId(MessageTable.resolver, threadId);
        if (c == null)
        {
            return members;
        }
        try
        {
            int index = c.getColumnIndex("rcs_id");
            while (c.moveToNext())
            {
                members.add(c.getString(index));
            }
        }
        finally
        {
            c.close();
        }
        return members;
    }

    /**
     * 会话中与该号码相同（按号码比较）的成员地址；不是成员时为 null.
     */
    public static String getGroupMember(long threadId, String number)
    {
        for (String member : getMembers(threadId))
        {
            if (member != null && number != null && com.huawei.rcs.system.SysApi.PhoneUtils.compareUri(member, number))
            {
                return member;
            }
        }
        return null;
    }

    private static long queryThreadId(String where, String arg)
    {
        Cursor c = MessageTable.resolver.query(ChatGroupEntries.chatGroupEntriesUri, new String[] { "thread_id" },
                where, new String[] { String.valueOf(arg) }, null);
        if (c == null)
        {
            return 0L;
        }
        try
        {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * 全局群号（群发为群发号）对应的会话号；没有时为 0.
     */
    public static long getThreadIdByGroupId(ContentResolver resolver, String globalGroupId)
    {
        return queryThreadId("global_group_id = ?", globalGroupId);
    }

    public static long getThreadIdByChatUri(ContentResolver resolver, String chatUri)
    {
        return queryThreadId("chat_uri = ?", chatUri);
    }

    /**
     * 群发会话的类型（rcs_groups.group_type）.
     */
    public static int getMassType(long threadId)
    {
        ChatGroupEntry entry = ChatGroupEntries.getEntry(null, threadId);
        return entry == null ? 0 : entry.getGroupType();
    }

    public static int markAsRead(Context context, long threadId)
    {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        return resolver(context).update(CONTENT_URI, values, "thread_id = ? AND read = 0",
                new String[] { String.valueOf(threadId) });
    }

    public static void saveDraft(long threadId, String draft)
    {
        removeDraft(null, threadId);
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("type", TYPE_DRAFT);
        values.put("body", draft);
        values.put("read", 1);
        values.put("date", System.currentTimeMillis());
        MessageTable.resolver.insert(CONTENT_URI, values);
    }

    /**
     * 会话的草稿；没有时为 null.
     */
    public static TextMessage getDraft(Context context, long threadId)
    {
        Cursor c = resolver(context).query(CONTENT_URI, null, "thread_id = ? AND type = ?",
                new String[] { String.valueOf(threadId), String.valueOf(TYPE_DRAFT) }, null);
        if (c == null)
        {
            return null;
        }
        try
        {
            if (!c.moveToFirst())
            {
                return null;
            }
            return new TextMessage(c.getLong(c.getColumnIndex("_id")), true, new PeerInfo(""), null,
                    String.valueOf(c.getLong(c.getColumnIndex("date"))), c.getString(c.getColumnIndex("body")), 0);
        }
        finally
        {
            c.close();
        }
    }

    public static int removeDraft(Context context, long threadId)
    {
        return resolver(context).delete(CONTENT_URI, "thread_id = ? AND type = ?",
                new String[] { String.valueOf(threadId), String.valueOf(TYPE_DRAFT) });
    }
}
