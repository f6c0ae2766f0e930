package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

import java.util.HashMap;

/**
 * 群会话表 rcs_groups（MessageProvider 的 groups 路径）：每个群（及自定义会话，chat_type 4）一行.
 */
public final class ChatGroupEntries
{
    public static final Uri chatGroupEntriesUri = Uri.withAppendedPath(MessageProvider.CONTENT_URI, "groups");

    /**
     * 自定义会话的 chat_type.
     */
    static final int CHAT_TYPE_CUSTOM = 4;

    private ChatGroupEntries()
    {
    }

    private static ContentResolver resolver(Context context)
    {
        return (context != null ? context : MessagingApi.getContext()).getContentResolver();
    }

    /**
     * 由 rcs_groups 的当前行构造.
     */
    static ChatGroupEntry fromCursor(Cursor c)
    {
        ChatGroupEntry entry = new ChatGroupEntry();
        entry.setRecordId(c.getLong(c.getColumnIndex("_id")));
        entry.setThreadId(c.getLong(c.getColumnIndex("thread_id")));
        entry.setScGroupId(c.getLong(c.getColumnIndex("sc_group_id")));
        entry.setGlobalGroupId(c.getString(c.getColumnIndex("global_group_id")));
        entry.setChatUri(c.getString(c.getColumnIndex("chat_uri")));
        entry.setDate(c.getLong(c.getColumnIndex("date")));
        entry.setName(c.getString(c.getColumnIndex("name")));
        entry.setMyDispName(c.getString(c.getColumnIndex("my_display_name")));
        entry.setSubject(c.getString(c.getColumnIndex("subject")));
        entry.setServerSubject(c.getString(c.getColumnIndex("server_subject")));
        entry.setType(c.getInt(c.getColumnIndex("type")));
        entry.setStatus(c.getInt(c.getColumnIndex("status")));
        entry.setOwnerAddr(c.getString(c.getColumnIndex("owner_addr")));
        entry.setChairMan(c.getString(c.getColumnIndex("chair_man")));
        entry.setConversationType(c.getInt(c.getColumnIndex("chat_type")));
        entry.setContactFlag(c.getInt(c.getColumnIndex("is_saved_to_contact")));
        entry.setDispInChatList(c.getInt(c.getColumnIndex("is_disp_in_chat_list")));
        entry.setConversationId(c.getString(c.getColumnIndex("conversation_id")));
        entry.setContributionId(c.getString(c.getColumnIndex("contribution_id")));
        entry.setReplyToContributionId(c.getString(c.getColumnIndex("reply_to_contribution_id")));
        entry.setReplyTo(c.getString(c.getColumnIndex("reply_to")));
        entry.setGroupType(c.getInt(c.getColumnIndex("group_type")));
        return entry;
    }

    /**
     * 该会话号的群；没有时为 null.
     */
    public static ChatGroupEntry getEntry(Context context, long threadId)
    {
        Cursor c = resolver(context).query(chatGroupEntriesUri, null, "thread_id = ?",
                new String[] { String.valueOf(threadId) }, null);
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

    /**
     * 全部群（不含自定义会话），以会话号为键.
     */
    public static HashMap<Long, ChatGroupEntry> getGroupEntries()
    {
        HashMap<Long, ChatGroupEntry> entries = new HashMap<Long, ChatGroupEntry>();
        Cursor c = resolver(null).query(chatGroupEntriesUri, null, "chat_type <> ?",
                new String[] { String.valueOf(CHAT_TYPE_CUSTOM) }, null);
        if (c == null)
        {
            return entries;
        }
        try
        {
            while (c.moveToNext())
            {
                ChatGroupEntry entry = fromCursor(c);
                entries.put(Long.valueOf(entry.getThreadId()), entry);
            }
        }
        finally
        {
            c.close();
        }
        return entries;
    }

    /**
     * 自定义会话行.
     */
    public static Cursor queryCustomEntries(ContentResolver resolver, String[] projection)
    {
        return resolver.query(chatGroupEntriesUri, projection, "chat_type = ?",
                new String[] { String.valueOf(CHAT_TYPE_CUSTOM) }, "date DESC");
    }

    /**
     * 该会话号的群名；没有时为 null.
     */
    public static String getGroupName(Context context, long threadId)
    {
        ChatGroupEntry entry = getEntry(context, threadId);
        return entry == null ? null : entry.getName();
    }

    /**
     * 该会话号的群的全局群号；没有时为 null.
     */
    public static String getGroupIdByConversationId(Context context, long threadId)
    {
        ChatGroupEntry entry = getEntry(context, threadId);
        return entry == null ? null : entry.getGlobalGroupId();
    }
}
