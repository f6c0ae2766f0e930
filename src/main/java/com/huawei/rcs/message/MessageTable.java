package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.system.SysApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息表的读写（短信表 sms、msg_ext、rcs_groups、rcs_group_members、rcs_group_message、file_share）.
 * 未完成：见 ../shared/gaps 对 MessageTable 列出的成员.
 */
public class MessageTable
{
    public static ContentResolver resolver;

    private static MessageTable instance;

    private static Context context;

    static void init(Context appContext)
    {
        context = appContext;
        resolver = appContext.getContentResolver();
    }

    public static synchronized MessageTable getInstance()
    {
        if (instance == null)
        {
            instance = new MessageTable();
        }
        return instance;
    }

    // ---- 文件传输记录（file_share） ----

    private static FileTransferEntry queryFileTransfer(String where, String... args)
    {
        Cursor c = resolver.query(FileTransferTable.CONTENT_URI, null, where, args, null);
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? new FileTransferEntry(c) : null;
        }
        finally
        {
            c.close();
        }
    }

    private static int updateFileShare(ContentValues values, String where, String... args)
    {
        return resolver.update(FileTransferTable.CONTENT_URI, values, where, args);
    }

    public FileTransferEntry getFileTransferEntryByRecordId(long recordId)
    {
        return queryFileTransfer("_id = ?", String.valueOf(recordId));
    }

    /**
     * 附带该消息（msg_id）的传输记录.
     */
    public FileTransferEntry getFileTransferEntryByMsgId(long msgId, int chatType)
    {
        return queryFileTransfer("msg_id = ? AND chat_type = ?", String.valueOf(msgId), String.valueOf(chatType));
    }

    public FileTransferEntry getFileTransferEntryByGlobalTransId(String globalTransId)
    {
        return queryFileTransfer("global_trans_id = ?", String.valueOf(globalTransId));
    }

    public FileTransferEntry getFileTransferEntryByTransferId(long transferId)
    {
        return queryFileTransfer("transfer_id = ?", String.valueOf(transferId));
    }

    /**
     * 传输号；没有记录时为 0.
     */
    public long queryFileTransferId(long recordId)
    {
        FileTransferEntry entry = getFileTransferEntryByRecordId(recordId);
        return entry == null ? 0L : entry.getTransferId();
    }

    /**
     * 该全局传输号的记录号；没有时为 0.
     */
    public long queryFileTransferRecordId(String globalTransId)
    {
        FileTransferEntry entry = getFileTransferEntryByGlobalTransId(globalTransId);
        return entry == null ? 0L : entry.getRecordId();
    }

    public boolean saveFileTransferId(long recordId, long transferId)
    {
        ContentValues values = new ContentValues();
        values.put("transfer_id", transferId);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    public boolean updateFileTransferStatus(long recordId, int status)
    {
        ContentValues values = new ContentValues();
        values.put("transfer_status", status);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    /**
     * 状态与已传字节一起写入；最后一个参数在各调用处为 0，不写入.
     */
    public boolean updateFileTransferStatus(long recordId, int status, long transferredSize, long reserved)
    {
        ContentValues values = new ContentValues();
        values.put("transfer_status", status);
        values.put("transfer_progress", transferredSize);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    public boolean updateFileTransferProgress(long recordId, int status, int transferredSize, int totalSize)
    {
        ContentValues values = new ContentValues();
        values.put("transfer_status", status);
        values.put("transfer_progress", transferredSize);
        values.put("file_size", totalSize);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    public boolean updateFileTransferStatusBymsgId(String globalMsgId, int status)
    {
        ContentValues values = new ContentValues();
        values.put("transfer_status", status);
        return updateFileShare(values, "global_msg_id = ?", String.valueOf(globalMsgId)) > 0;
    }

    public boolean updateFileTransferFullFileName(long recordId, String fileName)
    {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    public boolean updateTransferCompressedFilename(long recordId, String path)
    {
        ContentValues values = new ContentValues();
        values.put("compress_path", path);
        return updateFileShare(values, "_id = ?", String.valueOf(recordId)) > 0;
    }

    /**
     * 收到缩略图后记下其路径.
     */
    public static boolean updateThumbPath(String globalMsgId, String path)
    {
        ContentValues values = new ContentValues();
        values.put("compress_path", path);
        return updateFileShare(values, "global_msg_id = ?", String.valueOf(globalMsgId)) > 0;
    }

    /**
     * 附带消息 msgId（十进制文本）的传输记录号；没有时为 0.
     */
    public static long queryFileRecordIdByMsgId(String msgId, int chatType)
    {
        FileTransferEntry entry = queryFileTransfer("msg_id = ? AND chat_type = ?", msgId, String.valueOf(chatType));
        return entry == null ? 0L : entry.getRecordId();
    }

    public static long queryFileRecordIdByGlobalMsgId(String globalMsgId, int chatType)
    {
        FileTransferEntry entry = queryFileTransfer("global_msg_id = ? AND chat_type = ?", String.valueOf(globalMsgId),
                String.valueOf(chatType));
        return entry == null ? 0L : entry.getRecordId();
    }

    public static String queryFileTransIdByGlobalMsgId(String globalMsgId, int chatType)
    {
        FileTransferEntry entry = queryFileTransfer("global_msg_id = ? AND chat_type = ?", String.valueOf(globalMsgId),
                String.valueOf(chatType));
        return entry == null ? null : entry.getGlobalTransId();
    }

    /**
     * 该全局传输号的传输状态（群聊记录或一对一记录）；没有记录时为 -1.
     */
    public static int getFileTransferStatusByGlobalTransId(String globalTransId, boolean isGroup)
    {
        FileTransferEntry entry = queryFileTransfer("global_trans_id = ? AND chat_type = ?", String.valueOf(globalTransId),
                String.valueOf(isGroup ? 2 : 1));
        return entry == null ? -1 : entry.getStatus();
    }

    /**
     * 附带消息的传输记录号；没有时为 0.
     */
    public static long getFileTransferIddMessageId(long msgId, int chatType)
    {
        return queryFileRecordIdByMsgId(String.valueOf(msgId), chatType);
    }

    // ---- 群成员（rcs_group_members） ----

    private static GroupMember toGroupMember(Cursor c)
    {
        return new GroupMember(c.getLong(c.getColumnIndex("_id")), c.getLong(c.getColumnIndex("thread_id")),
                c.getString(c.getColumnIndex("nickname")), c.getString(c.getColumnIndex("rcs_id")),
                c.getInt(c.getColumnIndex("role")), c.getInt(c.getColumnIndex("status")));
    }

    private static boolean updateMember(long memberId, String column, Object value)
    {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        return resolver.update(GroupMemberTable.CONTENT_URI, values, "_id = ?",
                new String[] { String.valueOf(memberId) }) > 0;
    }

    public long addGroupChatMember(long threadId, String nickname, String rcsId, int status, int role)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("nickname", nickname);
        values.put("rcs_id", rcsId);
        values.put("status", status);
        values.put("role", role);
        android.net.Uri uri = resolver.insert(GroupMemberTable.CONTENT_URI, values);
        return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * 群发会话的成员.
     */
    public long addMassChatMember(long threadId, String rcsId, int role)
    {
        return addGroupChatMember(threadId, null, rcsId, 0, role);
    }

    public boolean removeGroupChatMember(long threadId, long memberId)
    {
        return resolver.delete(GroupMemberTable.CONTENT_URI, "_id = ? AND thread_id = ?",
                new String[] { String.valueOf(memberId), String.valueOf(threadId) }) > 0;
    }

    public boolean updateGroupChatMemberRole(long memberId, int role)
    {
        return updateMember(memberId, "role", Integer.valueOf(role));
    }

    public boolean updateGroupChatMemberStatus(long memberId, int status)
    {
        return updateMember(memberId, "status", Integer.valueOf(status));
    }

    public boolean udpateChatMemberDisplayName(long memberId, String nickname)
    {
        return updateMember(memberId, "nickname", nickname);
    }

    /**
     * 会话的成员；status 非 0 时只取该状态的成员.
     */
    public List<GroupMember> getGroupMemberListByThreadId(long threadId, int status)
    {
        List<GroupMember> members = new ArrayList<GroupMember>();
        Cursor c = status == 0 ? GroupMemberTable.queryByThreadId(resolver, threadId)
                : resolver.query(GroupMemberTable.CONTENT_URI, null, "thread_id = ? AND status = ?",
                        new String[] { String.valueOf(threadId), String.valueOf(status) }, null);
        if (c == null)
        {
            return members;
        }
        try
        {
            while (c.moveToNext())
            {
                members.add(toGroupMember(c));
            }
        }
        finally
        {
            c.close();
        }
        return members;
    }

    /**
     * 会话的成员，以号码（SysApi.PhoneUtils.getOnlyUri）为键.
     */
    public HashMap<String, GroupMember> getGroupMemberHashByThreadId(long threadId)
    {
        HashMap<String, GroupMember> members = new HashMap<String, GroupMember>();
        for (GroupMember member : getGroupMemberListByThreadId(threadId, 0))
        {
            members.put(SysApi.PhoneUtils.getOnlyUri(member.getRcsUri()), member);
        }
        return members;
    }

    /**
     * 把该号码成员的群昵称改为 nickname；返回昵称有变化的成员，没有变化时为 null.
     */
    public List<PeerInfo> updateSingleGroupMemberNickName(long threadId, String number, String nickname)
    {
        List<PeerInfo> changed = null;
        for (GroupMember member : getGroupMemberListByThreadId(threadId, 0))
        {
            if (SysApi.PhoneUtils.compareUri(member.getRcsUri(), number) && !nickname.equals(member.getDisplayName()))
            {
                udpateChatMemberDisplayName(member.getId(), nickname);
                if (changed == null)
                {
                    changed = new ArrayList<PeerInfo>();
                }
                changed.add(new PeerInfo(nickname, number));
            }
        }
        return changed;
    }

    // ---- 群与自定义会话（rcs_groups） ----

    /** 群状态：就绪 2、已结束 3 */
    static final int GROUP_STATUS_READY = 2, GROUP_STATUS_END = 3;

    private static ChatGroupEntry queryGroup(String where, String... args)
    {
        Cursor c = resolver.query(ChatGroupEntries.chatGroupEntriesUri, null, where, args, null);
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? ChatGroupEntries.fromCursor(c) : null;
        }
        finally
        {
            c.close();
        }
    }

    private static boolean updateGroup(long threadId, ContentValues values)
    {
        return resolver.update(ChatGroupEntries.chatGroupEntriesUri, values, "thread_id = ?",
                new String[] { String.valueOf(threadId) }) > 0;
    }

    private static boolean updateGroup(long threadId, String column, String value)
    {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return updateGroup(threadId, values);
    }

    private static boolean updateGroup(long threadId, String column, long value)
    {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return updateGroup(threadId, values);
    }

    public ChatGroupEntry getChatGroupEntryByGroupName(String name)
    {
        return queryGroup("name = ?", String.valueOf(name));
    }

    public ChatGroupEntry getChatGroupEntryByThreadId(long threadId)
    {
        return queryGroup("thread_id = ?", String.valueOf(threadId));
    }

    public ChatGroupEntry getChatGroupEntryChatUri(String chatUri)
    {
        return queryGroup("chat_uri = ?", String.valueOf(chatUri));
    }

    public ChatGroupEntry getChatGroupEntryConversationId(String conversationId)
    {
        return queryGroup("conversation_id = ?", String.valueOf(conversationId));
    }

    public ChatGroupEntry getChatGroupEntryGlobalGroupId(String globalGroupId)
    {
        return queryGroup("global_group_id = ?", String.valueOf(globalGroupId));
    }

    public String getServerSubjectByThreadId(long threadId)
    {
        ChatGroupEntry entry = getChatGroupEntryByThreadId(threadId);
        return entry == null ? null : entry.getServerSubject();
    }

    /**
     * 新行的会话号设为 threadId（新建群时取其行号）.
     */
    public boolean resetGroupThreadId(long recordId, long threadId)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        return resolver.update(ChatGroupEntries.chatGroupEntriesUri, values, "_id = ?",
                new String[] { String.valueOf(recordId) }) > 0;
    }

    public boolean updateChatGroupStatus(long threadId, int status)
    {
        return updateGroup(threadId, "status", status);
    }

    public boolean markChatGroupStatusAsReady(long threadId)
    {
        return updateChatGroupStatus(threadId, GROUP_STATUS_READY);
    }

    public boolean markChatGroupStatusAsEnd(long threadId)
    {
        return updateChatGroupStatus(threadId, GROUP_STATUS_END);
    }

    public boolean updateChatGroupChairMan(long threadId, String chairMan)
    {
        return updateGroup(threadId, "chair_man", chairMan);
    }

    public boolean updateChatGroupIsDispInChatList(long threadId, int display)
    {
        return updateGroup(threadId, "is_disp_in_chat_list", display);
    }

    public boolean updateChatGroupIsSavedToContact(long threadId, int saved)
    {
        return updateGroup(threadId, "is_saved_to_contact", saved);
    }

    public boolean udpateChatGroupMyDispName(long threadId, String name)
    {
        return updateGroup(threadId, "my_display_name", name);
    }

    public boolean updateServerGroupSubject(long threadId, String subject)
    {
        return updateGroup(threadId, "server_subject", subject);
    }

    public boolean updateGroupSubject(long threadId, String subject)
    {
        return updateGroup(threadId, "subject", subject);
    }

    public boolean saveGroupChatUri(long threadId, String chatUri)
    {
        return updateGroup(threadId, "chat_uri", chatUri);
    }

    public boolean saveGroupContributionId(long threadId, String contributionId)
    {
        return updateGroup(threadId, "contribution_id", contributionId);
    }

    public boolean saveGroupReplyToContributionId(long threadId, String contributionId)
    {
        return updateGroup(threadId, "reply_to_contribution_id", contributionId);
    }

    public boolean saveGroupConversationId(long threadId, String conversationId)
    {
        return updateGroup(threadId, "conversation_id", conversationId);
    }

    public boolean saveScGroupId(long threadId, long scGroupId)
    {
        return updateGroup(threadId, "sc_group_id", scGroupId);
    }

    /**
     * 全局群号；chatUri 非 null 时一并写入.
     */
    public boolean saveGroupGlobalGroupId(long threadId, String globalGroupId, String chatUri)
    {
        ContentValues values = new ContentValues();
        values.put("global_group_id", globalGroupId);
        if (chatUri != null)
        {
            values.put("chat_uri", chatUri);
        }
        return updateGroup(threadId, values);
    }

    private static long nextGroupRowId()
    {
        Cursor c = resolver.query(ChatGroupEntries.chatGroupEntriesUri, new String[] { "max(_id)" }, null, null, null);
        if (c == null)
        {
            return 1L;
        }
        try
        {
            return c.moveToFirst() ? c.getLong(0) + 1 : 1L;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * 新群的本地名："Group" 加下一个行号（群发会话里靠 "Group" 认出群名）.
     */
    public String generateGroupName()
    {
        return "Group" + nextGroupRowId();
    }

    public String generateMassName()
    {
        return "Mass" + nextGroupRowId();
    }

    /**
     * 该 chat_uri 的自定义会话行号；没有时为 -1.
     */
    public long queryCustomEntry(String chatUri)
    {
        ChatGroupEntry entry = queryGroup("chat_uri = ? AND chat_type = ?", String.valueOf(chatUri),
                String.valueOf(ChatGroupEntries.CHAT_TYPE_CUSTOM));
        return entry == null ? -1L : entry.getRecordId();
    }

    public long addChatCustomEntry(long scGroupId, String chatUri, String subject, long date)
    {
        ContentValues values = new ContentValues();
        values.put("sc_group_id", scGroupId);
        values.put("chat_uri", chatUri);
        values.put("owner_addr", chatUri);
        values.put("name", subject);
        values.put("subject", subject);
        values.put("date", date);
        values.put("chat_type", ChatGroupEntries.CHAT_TYPE_CUSTOM);
        android.net.Uri uri = resolver.insert(ChatGroupEntries.chatGroupEntriesUri, values);
        return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
    }

    public boolean updateCustomChatEntry(long recordId, String chatUri, String subject, long date)
    {
        ContentValues values = new ContentValues();
        values.put("chat_uri", chatUri);
        values.put("name", subject);
        values.put("subject", subject);
        values.put("date", date);
        return resolver.update(ChatGroupEntries.chatGroupEntriesUri, values, "_id = ?",
                new String[] { String.valueOf(recordId) }) > 0;
    }

    public boolean deleteCustomChatAllByThreadId(long threadId)
    {
        return resolver.delete(ChatGroupEntries.chatGroupEntriesUri, "thread_id = ? AND chat_type = ?",
                new String[] { String.valueOf(threadId), String.valueOf(ChatGroupEntries.CHAT_TYPE_CUSTOM) }) > 0;
    }

    /**
     * 删除群及其成员、消息与文件记录.
     */
    public boolean deleteGroupChatAllByThreadId(long threadId)
    {
        String[] args = new String[] { String.valueOf(threadId) };
        resolver.delete(GroupMessageTable.CONTENT_URI, "thread_id = ?", args);
        resolver.delete(GroupMemberTable.CONTENT_URI, "thread_id = ?", args);
        resolver.delete(FileTransferTable.CONTENT_URI, "thread_id = ? AND chat_type <> 1", args);
        return resolver.delete(ChatGroupEntries.chatGroupEntriesUri, "thread_id = ?", args) > 0;
    }

    // ---- 群消息（rcs_group_message） ----

    /** 群消息状态：发送中 0、已发 1、已送达 2、已读 3、失败 4 */
    static final int GROUP_MSG_SENDING = 0, GROUP_MSG_FAILED = 4;

    private static boolean updateGroupMessage(long msgId, ContentValues values)
    {
        return resolver.update(GroupMessageTable.CONTENT_URI, values, "_id = ?",
                new String[] { String.valueOf(msgId) }) > 0;
    }

    public boolean markGroupMessageStatus(long msgId, int status)
    {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return updateGroupMessage(msgId, values);
    }

    public boolean markGroupMessageDataTime(long msgId, long date)
    {
        ContentValues values = new ContentValues();
        values.put("date", date);
        return updateGroupMessage(msgId, values);
    }

    public boolean markSendingGroupMessageStatusAsFailed(long msgId)
    {
        ContentValues values = new ContentValues();
        values.put("status", GROUP_MSG_FAILED);
        return resolver.update(GroupMessageTable.CONTENT_URI, values, "_id = ? AND status = ?",
                new String[] { String.valueOf(msgId), String.valueOf(GROUP_MSG_SENDING) }) > 0;
    }

    /**
     * 所有会话中发送中的群消息标为失败（启动时）.
     */
    public static int markAllSendingGroupMessageStatusAsFailed()
    {
        ContentValues values = new ContentValues();
        values.put("status", GROUP_MSG_FAILED);
        return resolver.update(GroupMessageTable.CONTENT_URI, values, "status = ?",
                new String[] { String.valueOf(GROUP_MSG_SENDING) });
    }

    public int markAllSendingGroupMessageStatusAsFailed(long threadId)
    {
        ContentValues values = new ContentValues();
        values.put("status", GROUP_MSG_FAILED);
        return resolver.update(GroupMessageTable.CONTENT_URI, values, "thread_id = ? AND status = ?",
                new String[] { String.valueOf(threadId), String.valueOf(GROUP_MSG_SENDING) });
    }

    /**
     * 会话中自己发出（address 为空）且仍在发送中的群消息标为失败.
     */
    public int markAllOutboxSendingGroupMessageStatusAsFailed(long threadId)
    {
        ContentValues values = new ContentValues();
        values.put("status", GROUP_MSG_FAILED);
        return resolver.update(GroupMessageTable.CONTENT_URI, values,
                "thread_id = ? AND status = ? AND (address IS NULL OR address = '')",
                new String[] { String.valueOf(threadId), String.valueOf(GROUP_MSG_SENDING) });
    }

    public boolean saveGroupGlobalMsgId(long msgId, String globalMsgId)
    {
        ContentValues values = new ContentValues();
        values.put("global_id", globalMsgId);
        return updateGroupMessage(msgId, values);
    }

    public boolean updateGroupMessageBodyWithLocationInfo(long msgId, String body)
    {
        ContentValues values = new ContentValues();
        values.put("body", body);
        return updateGroupMessage(msgId, values);
    }

    /**
     * 该全局消息号的群消息行号；没有时为 -1.
     */
    public static long queryGroupMsgId(String globalMsgId)
    {
        GroupMessage message = GroupMessageTable.getGroupMessageByGlobalMsgId(null, globalMsgId);
        return message == null ? -1L : message.getMessageId();
    }

    public int getGroupServiceKind(long msgId)
    {
        Cursor c = resolver.query(GroupMessageTable.CONTENT_URI, new String[] { "service_kind" }, "_id = ?",
                new String[] { String.valueOf(msgId) }, null);
        if (c == null)
        {
            return 0;
        }
        try
        {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * 清空群聊记录（消息与群文件记录），群与成员保留.
     */
    public int clearGroupChatHistory(long threadId)
    {
        String[] args = new String[] { String.valueOf(threadId) };
        resolver.delete(FileTransferTable.CONTENT_URI, "thread_id = ? AND chat_type = 2", args);
        return resolver.delete(GroupMessageTable.CONTENT_URI, "thread_id = ?", args);
    }

    // ---- 消息扩展（msg_ext） ----

    private static String queryExtString(String column, String where, String arg)
    {
        Cursor c = resolver.query(MessageExtTable.msgExtUri, new String[] { column }, where, new String[] { arg },
                null);
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? c.getString(0) : null;
        }
        finally
        {
            c.close();
        }
    }

    public String queryGlobalMsgId(long msgId)
    {
        return queryExtString("global_id", "msg_id = ?", String.valueOf(msgId));
    }

    public static String queryGlobalDateTime(long msgId)
    {
        return queryExtString("global_date", "msg_id = ?", String.valueOf(msgId));
    }

    /**
     * 该全局消息号的消息号；没有时为 -1.
     */
    public static long queryMsgId(String globalMsgId)
    {
        String msgId = queryExtString("msg_id", "global_id = ?", String.valueOf(globalMsgId));
        return msgId == null ? -1L : Long.parseLong(msgId);
    }

    public boolean saveGlobalMsgId(long msgId, String globalMsgId)
    {
        return MessageExtTable.updateGlobalIdByMsgId(resolver, msgId, globalMsgId) > 0;
    }

    // ---- 短信与会话（sms、msg_ext） ----

    /**
     * 该号码的会话号；没有时新建.
     */
    public static long getConversationIdByAddress(String address)
    {
        return SmsTable.Threads.getOrCreateThreadId(context, address);
    }

    private static long querySmsLong(String column, long msgId, long defValue)
    {
        Cursor c = resolver.query(SmsTable.Sms.contentUri, new String[] { column }, "_id = ?",
                new String[] { String.valueOf(msgId) }, null);
        if (c == null)
        {
            return defValue;
        }
        try
        {
            return c.moveToFirst() ? c.getLong(0) : defValue;
        }
        finally
        {
            c.close();
        }
    }

    private static boolean updateSms(long msgId, ContentValues values)
    {
        return resolver.update(SmsTable.Sms.contentUri, values, "_id = ?", new String[] { String.valueOf(msgId) }) > 0;
    }

    /**
     * 消息所在会话号；没有时为 0.
     */
    public static long getConversationIdByMessageId(long msgId)
    {
        return querySmsLong("thread_id", msgId, 0L);
    }

    /**
     * 已读为 1，未读为 0，没有该消息时为 -1.
     */
    public static int getReadStatusByMsgId(long msgId)
    {
        return (int) querySmsLong("read", msgId, -1L);
    }

    public static int getUnreadMessagesCount(long threadId)
    {
        Cursor c = resolver.query(SmsTable.Sms.contentUri, new String[] { "count(*)" }, "thread_id = ? AND read = 0",
                new String[] { String.valueOf(threadId) }, null);
        if (c == null)
        {
            return 0;
        }
        try
        {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
        finally
        {
            c.close();
        }
    }

    public boolean updateSmsBody(long msgId, String body)
    {
        ContentValues values = new ContentValues();
        values.put("body", body);
        return updateSms(msgId, values);
    }

    public boolean updateSmsDate(long msgId, long date)
    {
        ContentValues values = new ContentValues();
        values.put("date", date);
        return updateSms(msgId, values);
    }

    public boolean markIncomingTextMessageAsRead(long msgId)
    {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("seen", 1);
        return updateSms(msgId, values);
    }

    public boolean markSmsExtMessageAsRead(long msgId)
    {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        return resolver.update(MessageExtTable.msgExtUri, values, "msg_id = ?",
                new String[] { String.valueOf(msgId) }) > 0;
    }

    /**
     * 标为已读：一对一消息在短信表与扩展表，群聊与群发消息在群消息表.
     */
    public boolean markMessageAsRead(long msgId, int chatType)
    {
        if (chatType == 2 || chatType == 3)
        {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            return resolver.update(GroupMessageTable.CONTENT_URI, values, "_id = ?",
                    new String[] { String.valueOf(msgId) }) > 0;
        }
        markSmsExtMessageAsRead(msgId);
        return markIncomingTextMessageAsRead(msgId);
    }

    /**
     * 当前登录用户的号码.
     */
    public String getMyAddress()
    {
        com.huawei.sci.SciLoginUserInfo user = com.huawei.sci.SciCfg.getCurUserInfo();
        if (user == null || user.userName == null)
        {
            return null;
        }
        return SysApi.PhoneUtils.getOnlyUri(SysApi.PhoneUtils.adjustNumberToUri(user.userName));
    }

    public static String adjustNumber(String number)
    {
        return SysApi.PhoneUtils.adjustNumberToUri(number);
    }

    /**
     * 扩展表中该地址最近记下的对方名字；没有时为 null.
     */
    public static String queryPeerNameByUri(String address)
    {
        Cursor c = resolver.query(MessageExtTable.msgExtUri, new String[] { "peer_name" },
                "address = ? AND peer_name IS NOT NULL", new String[] { String.valueOf(address) }, "_id DESC");
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? c.getString(0) : null;
        }
        finally
        {
            c.close();
        }
    }

    // ---- 文件扩展消息（msg_ext 的 file_id、file_status、body） ----

    public static long queryMsgIdByFileId(String fileId)
    {
        String msgId = queryExtString("msg_id", "file_id = ?", String.valueOf(fileId));
        return msgId == null ? -1L : Long.parseLong(msgId);
    }

    /**
     * 文件状态；没有该文件时为 -1.
     */
    public int queryFileStatusByFileId(String fileId)
    {
        String status = queryExtString("file_status", "file_id = ?", String.valueOf(fileId));
        return status == null ? -1 : Integer.parseInt(status);
    }

    public boolean saveFileStatusByMsgId(long msgId, int status)
    {
        return MessageExtTable.updateFileStatusByMsgId(resolver, msgId, status) > 0;
    }

    public boolean saveFileStatusByFileId(String fileId, int status)
    {
        return MessageExtTable.updateFileStatusByFileId(resolver, fileId, status) > 0;
    }

    /**
     * 文件扩展消息的正文（"路径 size:大小"）.
     */
    public static String queryInstaneId(long msgId)
    {
        return queryExtString("body", "msg_id = ?", String.valueOf(msgId));
    }

    public static String queryInstaneIdByFileId(String fileId)
    {
        return queryExtString("body", "file_id = ?", String.valueOf(fileId));
    }

    public boolean saveInstanceIdByMsgId(long msgId, String body)
    {
        return MessageExtTable.updateBodyByMsgId(resolver, msgId, body) > 0;
    }

    public static int deleteFavoriteMessage(long recordId)
    {
        return FavoriteMessageTable.deleteFavoriteMessage(resolver, recordId);
    }

    // ---- 一对一会话（single_chat_conversation） ----

    /**
     * 该会话是否已有会话号（conversation_id）. 第二个参数在各调用处为 false.
     */
    public boolean checkChatConversationByThreadId(long threadId, boolean unused)
    {
        return SingleChatTable.checkConversationByThreadId(resolver, threadId);
    }

    public String getChatConversationIdByThreadId(long threadId)
    {
        return SingleChatTable.getChatConversationIdByThreadId(resolver, threadId);
    }

    public boolean updateSingleChatConversationId(long threadId, String conversationId)
    {
        return SingleChatTable.updateConversationIdByThreadId(resolver, threadId, conversationId) > 0;
    }

    public android.net.Uri addSingleChatConversation(long threadId, String conversationId, String number,
            String subject, long date, int status, String chatUri, String uri)
    {
        return SingleChatTable.insertExtSingleChat(resolver, threadId, conversationId, number, date, subject, status,
                chatUri, uri);
    }

    // ---- 隐藏标记（is_hidden） ----

    private static ExtInfo queryHidden(android.net.Uri uri, String where, long msgId)
    {
        Cursor c = resolver.query(uri, new String[] { "is_hidden" }, where, new String[] { String.valueOf(msgId) },
                null);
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
            ExtInfo info = new ExtInfo();
            info.enabled = c.getInt(0) != 0;
            return info;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * 一对一消息的扩展信息；没有扩展行时为 null.
     */
    public ExtInfo queryExtInfo(long msgId)
    {
        return queryHidden(MessageExtTable.msgExtUri, "msg_id = ?", msgId);
    }

    public ExtInfo queryGroupExtInfo(long msgId)
    {
        return queryHidden(GroupMessageTable.CONTENT_URI, "_id = ?", msgId);
    }

    // ---- 消息类型与服务名（短信表 service_center） ----

    private static final String[] SERVICES = { "rcs.im", "rcs.location", "rcs.file", "rcs.image", "rcs.ptt",
            "rcs.video", "rcs.vcard", "rcs.enterprise_bulletin" };

    private static final int[] SERVICE_TYPES = { 1, 3, 4, 5, 6, 7, 8, 26 };

    /**
     * 服务名对应的消息类型：null 为短信 0，未知服务名按即时消息 1.
     */
    public static int mapServiceToMessageType(String service)
    {
        if (service == null)
        {
            return 0;
        }
        for (int i = 0; i < SERVICES.length; i++)
        {
            if (SERVICES[i].equals(service))
            {
                return SERVICE_TYPES[i];
            }
        }
        return 1;
    }

    /**
     * 消息类型对应的服务名；短信（0）与未知类型为 null.
     */
    public static String mapMessageTypeToService(int type)
    {
        for (int i = 0; i < SERVICE_TYPES.length; i++)
        {
            if (SERVICE_TYPES[i] == type)
            {
                return SERVICES[i];
            }
        }
        return null;
    }

    /** 文件类消息在会话列表中显示的文字，可由 MessagingApi.setMessageContent 改写 */
    static String contentTypeFile = "[File]", contentTypeImage = "[Image]", contentTypePtt = "[Voice message]",
            contentTypeVcard = "[vCard]", contentTypeVideo = "[Video]";

    public static void setMessageContentTypeFile(String content)
    {
        contentTypeFile = content;
    }

    public static void setMessageContentTypeImage(String content)
    {
        contentTypeImage = content;
    }

    public static void setMessageContentTypePtt(String content)
    {
        contentTypePtt = content;
    }

    public static void setMessageContentTypeVcard(String content)
    {
        contentTypeVcard = content;
    }

    public static void setMessageContentTypeVideo(String content)
    {
        contentTypeVideo = content;
    }

    /**
     * 分页读取消息的方式与锚点：mode 1 按全局时间排序（CMS 备份），0 按本地行号；
     * anchorId 为起点消息的行号（-1 无起点），timestamp 为起点时间，status 为最多条数（0 不限），
     * isLatest 时取起点之后较新的消息，否则取起点之前较旧的.
     */
    public static class ModeInfo
    {
        public int mode;

        public long anchorId = -1L;

        public long timestamp;

        public int status;

        public boolean isLatest;

        public static ModeInfo obtain(int mode, long anchorId)
        {
            ModeInfo info = new ModeInfo();
            info.mode = mode;
            info.anchorId = anchorId;
            return info;
        }
    }

    /**
     * 消息的扩展信息：enabled 为该消息是否隐藏（is_hidden）.
     */
    public static class ExtInfo
    {
        public boolean enabled;
    }
}
