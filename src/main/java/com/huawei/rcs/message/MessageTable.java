package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息表的读写（短信表 sms、msg_ext、rcs_groups、rcs_group_members、rcs_group_message、file_share）.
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
     * 附带消息的全局传输号；没有记录时为 null.
     */
    public static String getFileTransferIddMessageId(long msgId, int chatType)
    {
        FileTransferEntry entry = getInstance().getFileTransferEntryByMsgId(msgId, chatType);
        return entry == null ? null : entry.getGlobalTransId();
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

    /**
     * 群主改了主题：写入主题并记一条主题变更通知.
     */
    public boolean updateGroupSubject(long threadId, String changer, String subject)
    {
        addSubjectChangeNotify(threadId, changer, subject);
        return updateGroupSubject(threadId, subject);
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
    // ---- 消息行：一对一（短信表 sms 与扩展表 msg_ext）、群聊与群发（rcs_group_message） ----
    // 短信表 status 列存消息状态：发送中 2、已收 4、已送达 8、已发 16、接收中 32、失败 64，已读回执为 0；
    // 文件接收完成时写入 6. type 列为信箱：收件 1、已发 2.

    static final int MSG_SENDING = 2, MSG_RECEIVED = 4, MSG_DELIVERED = 8, MSG_SENT = 16, MSG_RECEIVING = 32,
            MSG_FAILED = 64;

    /** 群消息 type：收到的文本 0、位置 1，发出的文本 2、位置 4；文件类 100–111（偶数发出、奇数收到）；通知 10–21；清屏标记 27 */
    static final int GTYPE_IN_TEXT = 0, GTYPE_IN_LOCATION = 1, GTYPE_OUT_TEXT = 2, GTYPE_OUT_LOCATION = 4,
            GTYPE_MEMBER_ENTER = 10, GTYPE_MEMBER_ENTER_PEER = 11, GTYPE_MEMBER_INVITE = 12, GTYPE_MEMBER_LEAVE = 13,
            GTYPE_MEMBER_REJECTED = 14, GTYPE_MEMBERS_JOINED = 15, GTYPE_GROUP_INVITE = 16, GTYPE_GROUP_END = 17,
            GTYPE_GROUP_CREATE_FAILED = 18, GTYPE_GROUP_NO_MEMBER = 19, GTYPE_SUBJECT_CHANGE = 20,
            GTYPE_CHAIRMAN_CHANGE = 21, GTYPE_CLEAR_MARK = 27;

    private static final int[] GROUP_FILE_TYPES = { 4, 4, 5, 5, 6, 6, 8, 8, 3, 3, 7, 7 };

    private static long idOf(android.net.Uri uri)
    {
        return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
    }

    private static String[] args(Object... values)
    {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private static long insertSingle(long threadId, String address, String body, int box, int status, String service,
            long date, boolean read, String globalId, String globalDate, String contributionId, String replyTo,
            String replyToContributionId, int serviceKind, boolean needDisplay)
    {
        if (threadId <= 0)
        {
            threadId = getConversationIdByAddress(address);
        }
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("address", address);
        values.put("body", body);
        values.put("type", box);
        values.put("status", status);
        values.put("service_center", service);
        values.put("date", date);
        values.put("read", read ? 1 : 0);
        values.put("seen", read ? 1 : 0);
        long msgId = idOf(resolver.insert(SmsTable.Sms.contentUri, values));
        if (msgId <= 0)
        {
            return -1L;
        }
        ContentValues ext = new ContentValues();
        ext.put("msg_id", msgId);
        ext.put("thread_id", threadId);
        ext.put("global_id", globalId);
        ext.put("global_date", globalDate);
        ext.put("type", service);
        ext.put("read", read ? 1 : 0);
        ext.put("address", address);
        ext.put("date", date);
        ext.put("need_display", needDisplay ? 1 : 0);
        ext.put("contribution_id", contributionId);
        ext.put("reply_to", replyTo);
        ext.put("reply_to_contribution_id", replyToContributionId);
        ext.put("service_kind", serviceKind);
        resolver.insert(MessageExtTable.msgExtUri, ext);
        return msgId;
    }

    public long addOutgoingTextMessage(long threadId, String address, String body, String globalMsgId,
            String smsType, String contributionId, String replyToContributionId, String replyTo, long msgId,
            int serviceKind)
    {
        if (msgId > 0)
        {
            ContentValues values = new ContentValues();
            values.put("body", body);
            values.put("type", 2);
            values.put("status", MSG_SENDING);
            values.put("service_center", smsType);
            values.put("date", System.currentTimeMillis());
            updateSms(msgId, values);
            ContentValues ext = new ContentValues();
            ext.put("global_id", globalMsgId);
            ext.put("type", smsType);
            ext.put("contribution_id", contributionId);
            ext.put("reply_to", replyTo);
            ext.put("reply_to_contribution_id", replyToContributionId);
            ext.put("service_kind", serviceKind);
            resolver.update(MessageExtTable.msgExtUri, ext, "msg_id = ?", args(msgId));
            return msgId;
        }
        return insertSingle(threadId, address, body, 2, MSG_SENDING, smsType, System.currentTimeMillis(), true,
                globalMsgId, null, contributionId, replyTo, replyToContributionId, serviceKind, true);
    }

    public long addIncomingTextMessage(long threadId, String address, String body, String globalMsgId,
            String globalDate, String service, String conversationId, String reportUri, String isComposing,
            boolean needDisplay, int serviceKind, String sender)
    {
        return insertSingle(threadId, address, body, 1, MSG_RECEIVED, service, System.currentTimeMillis(), false,
                globalMsgId, globalDate, conversationId, reportUri, null, serviceKind, needDisplay);
    }

    public long addOutgoingLocationMessage(long threadId, String address, String body, String globalMsgId,
            String contributionId, String replyTo, String replyToContributionId, int serviceKind)
    {
        return insertSingle(threadId, address, body, 2, MSG_SENDING, "rcs.location", System.currentTimeMillis(),
                true, globalMsgId, null, contributionId, replyTo, replyToContributionId, serviceKind, true);
    }

    public long addIncomingLocationMessage(long threadId, String address, String body, String remoteUri,
            String result, boolean read)
    {
        return insertSingle(threadId, address, body, 1, MSG_RECEIVED, "rcs.location", System.currentTimeMillis(),
                read, null, null, null, remoteUri, null, 0, true);
    }

    public long addOutgoingFileTransferAttachedTextMessage(long threadId, String address, String body,
            String fileType, String globalMsgId, String contributionId, String replyTo, int serviceKind)
    {
        return insertSingle(threadId, address, body, 2, MSG_SENDING, fileType, System.currentTimeMillis(), true,
                globalMsgId, null, contributionId, replyTo, null, serviceKind, true);
    }

    public long addIncomingFileTransferAttachedTextMessage(long threadId, String address, String body,
            String fileType, String globalMsgId, String globalDate, String contributionId, String replyTo,
            String extraData, boolean isCurService, int serviceKind)
    {
        return insertSingle(threadId, address, body, 1, MSG_RECEIVING, fileType, System.currentTimeMillis(),
                isCurService, globalMsgId, globalDate, contributionId, replyTo, null, serviceKind, true);
    }

    /**
     * 文件扩展消息：短信表正文为服务名，扩展表正文为 "路径 size:大小".
     */
    public long addOutgoingFileMsgExt(long threadId, String address, String service, String globalMsgId,
            boolean read, boolean needDisplay, String filePath, long fileSize, String fileId)
    {
        long msgId = insertSingle(threadId, address, service, 2, MSG_SENDING, service, System.currentTimeMillis(),
                read, globalMsgId, null, null, null, null, 0, needDisplay);
        if (msgId > 0)
        {
            ContentValues ext = new ContentValues();
            ext.put("body", filePath + " size:" + fileSize);
            ext.put("file_id", fileId);
            ext.put("file_status", 0);
            resolver.update(MessageExtTable.msgExtUri, ext, "msg_id = ?", args(msgId));
        }
        return msgId;
    }

    public long addIncomingFileMsgExt(long threadId, String address, String chatUri, String contributionId,
            String service, boolean read, String conversationId, long date, String fileId, int status)
    {
        long msgId = insertSingle(threadId, address, service, 1, MSG_RECEIVED, service, date, read, null, null,
                contributionId, chatUri, conversationId, 0, true);
        if (msgId > 0)
        {
            ContentValues ext = new ContentValues();
            ext.put("file_id", fileId);
            ext.put("file_status", status);
            resolver.update(MessageExtTable.msgExtUri, ext, "msg_id = ?", args(msgId));
        }
        return msgId;
    }

    public long getOrCreateThreadId(String address)
    {
        return getConversationIdByAddress(address);
    }

    public boolean updateThreadTime(long threadId, long date)
    {
        ContentValues values = new ContentValues();
        values.put("date", date);
        return resolver.update(Uri.withAppendedPath(MessageProvider.BASE_URI, "threads"), values, "_id = ?",
                args(threadId)) > 0;
    }

    public boolean updateSingleChatMsgContributionId(long msgId, String contributionId)
    {
        ContentValues ext = new ContentValues();
        ext.put("contribution_id", contributionId);
        return resolver.update(MessageExtTable.msgExtUri, ext, "msg_id = ?", args(msgId)) > 0;
    }

    public long querySingleChatMsgThreadId(long msgId)
    {
        return getConversationIdByMessageId(msgId);
    }

    // ---- 一对一消息状态 ----

    public static boolean markTextMessageStatus(long msgId, int status)
    {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return updateSms(msgId, values);
    }

    private static boolean markOutgoing(long msgId, int status)
    {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("type", 2);
        return updateSms(msgId, values);
    }

    public static boolean markOutgoingTextMessageStatusAsSending(long msgId)
    {
        return markOutgoing(msgId, MSG_SENDING);
    }

    public static boolean markOutgoingTextMessageStatusAsSent(long msgId)
    {
        return markOutgoing(msgId, MSG_SENT);
    }

    public static boolean markOutgoingTextMessageStatusAsDelivered(long msgId)
    {
        return markOutgoing(msgId, MSG_DELIVERED);
    }

    public static boolean markOutgoingTextMessageStatusAsDisplayed(long msgId)
    {
        return markOutgoing(msgId, 0);
    }

    public static boolean markOutgoingTextMessageStatusAsFailure(long msgId)
    {
        return markOutgoing(msgId, MSG_FAILED);
    }

    /**
     * 已发出但未送达：状态回到已发.
     */
    public static boolean markOutgoingTextMessageStatusAsUndelivered(long msgId)
    {
        return markOutgoing(msgId, MSG_SENT);
    }

    public static boolean markIncomingTextMessageStatusAsRecving(long msgId)
    {
        return markTextMessageStatus(msgId, MSG_RECEIVING);
    }

    public static int markAllSendingMessageStatusAsFailed()
    {
        ContentValues values = new ContentValues();
        values.put("status", MSG_FAILED);
        return resolver.update(SmsTable.Sms.contentUri, values, "type = 2 AND status = ?", args(MSG_SENDING));
    }

    /**
     * 重装后：文件类服务名的一对一消息按即时消息显示（文件记录已不在）.
     */
    public static int markAllMediaMessageTypeAsIm()
    {
        ContentValues values = new ContentValues();
        values.put("service_center", "rcs.im");
        return resolver.update(SmsTable.Sms.contentUri, values, "service_center IN (?, ?, ?, ?, ?)",
                args("rcs.file", "rcs.image", "rcs.ptt", "rcs.video", "rcs.vcard"));
    }

    /** 扩展表 status：已读回执发送成功为 1 */
    public boolean markSmsExtStatusAsSuccess(long msgId)
    {
        ContentValues ext = new ContentValues();
        ext.put("status", 1);
        return resolver.update(MessageExtTable.msgExtUri, ext, "msg_id = ?", args(msgId)) > 0;
    }

    /**
     * 会话中已读、但已读回执尚未发送成功的收到消息.
     */
    public static List<MessageDetails> getSendNoticeFailedFromSmsExtByThreadId(long threadId)
    {
        List<MessageDetails> list = new ArrayList<MessageDetails>();
        Cursor c = resolver.query(MessageExtTable.msgExtUri, null,
                "thread_id = ? AND read = 1 AND status <> 1 AND global_id IS NOT NULL", args(threadId), "_id");
        if (c == null)
        {
            return list;
        }
        try
        {
            while (c.moveToNext())
            {
                MessageEntry entry = toMessageEntry(c);
                if (querySmsLong("type", entry.getMsgId(), 0L) != 1)
                {
                    continue;
                }
                entry.setTitle(entry.getAddress());
                entry.setSummary(entry.getContributionId());
                entry.setUrl(entry.getReplyTo());
                entry.setRemark(entry.getReplyToContributionId());
                entry.setPriority(1);
                list.add(entry);
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

    private static MessageEntry toMessageEntry(Cursor c)
    {
        MessageEntry entry = new MessageEntry(c);
        ((MessageDetails) entry).address = entry.getAddress();
        entry.messageId = entry.getMsgId();
        entry.setGlobalMsgId(entry.getGlobalId());
        return entry;
    }

    /**
     * 一对一消息的扩展记录（含地址与正文）；没有时为空记录.
     */
    public static MessageEntry getMessageEntryByMessageId(Context ctx, long msgId)
    {
        MessageEntry entry = querySingleMessageExtParambyMsgId(msgId);
        Cursor c = resolver.query(SmsTable.Sms.contentUri, new String[] { "address", "body", "thread_id", "date" },
                "_id = ?", args(msgId), null);
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    entry.setAddress(c.getString(0));
                    entry.setBody(c.getString(1));
                    entry.setThreadId(c.getLong(2));
                    entry.setDate(c.getLong(3));
                }
            }
            finally
            {
                c.close();
            }
        }
        ((MessageDetails) entry).address = entry.getAddress();
        entry.messageId = msgId;
        return entry;
    }

    public static MessageEntry querySingleMessageExtParambyMsgId(long msgId)
    {
        Cursor c = resolver.query(MessageExtTable.msgExtUri, null, "msg_id = ?", args(msgId), null);
        MessageEntry entry = null;
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    entry = toMessageEntry(c);
                }
            }
            finally
            {
                c.close();
            }
        }
        if (entry == null)
        {
            entry = new MessageEntry(null);
            entry.setMsgId(msgId);
        }
        return entry;
    }

    // ---- 群聊与群发消息 ----

    private static long insertGroupMessage(long threadId, int chatType, int type, String address, String body,
            int status, long date, boolean read, String globalId, String globalDate, int serviceKind,
            String contributionId, String replyTo, String replyToContributionId, String referredBy)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("chat_type", chatType);
        values.put("type", type);
        values.put("address", address);
        values.put("body", body);
        values.put("status", status);
        values.put("date", date);
        values.put("read", read ? 1 : 0);
        values.put("global_id", globalId);
        values.put("global_date", globalDate);
        values.put("service_kind", serviceKind);
        values.put("contribution_id", contributionId);
        values.put("reply_to", replyTo);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("reffered_by_uri", referredBy);
        return idOf(resolver.insert(GroupMessageTable.CONTENT_URI, values));
    }

    private static long addGroupNotice(long threadId, int type, String address, String body, boolean read)
    {
        return insertGroupMessage(threadId, 2, type, address, body, 1, System.currentTimeMillis(), read, null, null,
                0, null, null, null, null);
    }

    /**
     * 发出的群文本；msgId 大于 0 时改写该行（先前建的占位行），status 为 -1 时只建占位行.
     */
    public long addOutgoingTextGroupMessage(long threadId, String body, String globalMsgId, int status, long msgId,
            int serviceKind, int operateCode, String contributionId)
    {
        int st = status < 0 ? GROUP_MSG_SENDING : status;
        if (msgId > 0)
        {
            ContentValues values = new ContentValues();
            values.put("body", body);
            values.put("global_id", globalMsgId);
            values.put("status", st);
            values.put("date", System.currentTimeMillis());
            values.put("service_kind", serviceKind);
            updateGroupMessage(msgId, values);
            return msgId;
        }
        return insertGroupMessage(threadId, 2, GTYPE_OUT_TEXT, null, body, st, System.currentTimeMillis(), true,
                globalMsgId, null, serviceKind, contributionId, null, null, null);
    }

    public long addOutgoingTextGroupMessageExt(long threadId, String body, String globalMsgId, int status,
            String chatUri, int serviceKind)
    {
        return insertGroupMessage(threadId, 2, GTYPE_OUT_TEXT, null, body, status, System.currentTimeMillis(), true,
                globalMsgId, null, serviceKind, null, chatUri, null, null);
    }

    public long addIncomingTextGroupMessage(long threadId, String address, String body, String globalMsgId,
            long date, boolean read, String globalDate, String referredBy, int status, int serviceKind)
    {
        return insertGroupMessage(threadId, 2, GTYPE_IN_TEXT, address, body, status, date, read, globalMsgId,
                globalDate, serviceKind, null, null, null, referredBy);
    }

    public long addOutgoingLocationGroupMessage(long threadId, String body, int status, String globalMsgId,
            int serviceKind, String contributionId)
    {
        return insertGroupMessage(threadId, 2, GTYPE_OUT_LOCATION, null, body, status, System.currentTimeMillis(),
                true, globalMsgId, null, serviceKind, contributionId, null, null, null);
    }

    public long addIncomingLocationGroupMessage(long threadId, String address, String body, String globalMsgId,
            long date, boolean read, String globalDate, int serviceKind)
    {
        return insertGroupMessage(threadId, 2, GTYPE_IN_LOCATION, address, body, 1, date, read, globalMsgId,
                globalDate, serviceKind, null, null, null, null);
    }

    public long addOutgoingAttachGroupMessage(long threadId, int type, String body, String address, int status,
            String globalMsgId, String contributionId)
    {
        return insertGroupMessage(threadId, 2, type, address, body, status, System.currentTimeMillis(), true,
                globalMsgId, null, type == GTYPE_OUT_LOCATION ? 6 : 0, contributionId, null, null, null);
    }

    public long addIncomingAttachGroupMessage(ChatGroupEntry entry, int type, String address, String body,
            String globalMsgId, long date, boolean read, boolean isIconMode, String globalDate,
            String contributionId, String replyTo, String extraData, int serviceKind)
    {
        return insertGroupMessage(entry.getThreadId(), 2, type, address, body, 1, date, read, globalMsgId,
                globalDate, serviceKind, contributionId, replyTo, null, null);
    }

    public long addTextMassMessage(long threadId, String body, String globalMsgId, int status,
            String contributionId, String replyTo, String replyToContributionId, long date, int serviceKind)
    {
        return insertGroupMessage(threadId, 3, GTYPE_OUT_TEXT, null, body, status < 0 ? GROUP_MSG_SENDING : status,
                date < 0 ? System.currentTimeMillis() : date, true, globalMsgId, null, serviceKind, contributionId,
                replyTo, replyToContributionId, null);
    }

    public long addAttachMassMessage(long threadId, int type, String body, String previewPath, String globalMsgId,
            String contributionId)
    {
        return insertGroupMessage(threadId, 3, type, null, body, GROUP_MSG_SENDING, System.currentTimeMillis(), true,
                globalMsgId, null, 0, contributionId, null, null, null);
    }

    public long addMemberEnterTextGroupMessage(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_MEMBER_ENTER, member, member, read);
    }

    public long addMemberEnterTextGroupPeerMessage(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_MEMBER_ENTER_PEER, member, member, read);
    }

    public long addMemberInviteTextGroupMessage(long threadId, String member)
    {
        return addGroupNotice(threadId, GTYPE_MEMBER_INVITE, member, member, true);
    }

    public long addMemberLeaveTextGroupMessage(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_MEMBER_LEAVE, member, member, read);
    }

    public long addMemberRejectedTextGroupMessage(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_MEMBER_REJECTED, member, member, read);
    }

    public long addMembersJoinedNotify(long threadId, String members)
    {
        return addGroupNotice(threadId, GTYPE_MEMBERS_JOINED, null, members, false);
    }

    public long addGroupInviteTextGroupMessage(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_GROUP_INVITE, member, member, read);
    }

    public long addGroupEndTextGroupMessage(long threadId, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_GROUP_END, null, null, read);
    }

    public long addGroupEndedTip(long threadId, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_GROUP_END, null, null, read);
    }

    public long addGroupCreateFailedTip(long threadId, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_GROUP_CREATE_FAILED, null, null, read);
    }

    public long addGroupNoMemberTip(long threadId, String member, boolean read)
    {
        return addGroupNotice(threadId, GTYPE_GROUP_NO_MEMBER, member, member, read);
    }

    public long addSubjectChangeGroupMessage(long threadId, String changer, String subject)
    {
        return addGroupNotice(threadId, GTYPE_SUBJECT_CHANGE, changer, subject, true);
    }

    public long addSubjectChangeNotify(long threadId, String changer, String subject)
    {
        return addGroupNotice(threadId, GTYPE_SUBJECT_CHANGE, changer, subject, false);
    }

    public long addChairmanChangeGroupMessage(long threadId, String chairman)
    {
        return addGroupNotice(threadId, GTYPE_CHAIRMAN_CHANGE, chairman, chairman, true);
    }

    public long addChairManChangedNotify(long threadId, String chairman)
    {
        return addGroupNotice(threadId, GTYPE_CHAIRMAN_CHANGE, chairman, chairman, false);
    }

    /**
     * 清屏标记：此时间之前的消息不再列出（会话列表也不计此行）.
     */
    public long addClearMarkTextGroupMessage(long threadId, long date)
    {
        return insertGroupMessage(threadId, 2, GTYPE_CLEAR_MARK, null, null, 1, date, true, null, null, 0, null,
                null, null, null);
    }

    public static Message queryGroupMessageExtParambyMsgId(long msgId)
    {
        return getInstance().getMessageByMessageId(msgId, 2);
    }

    // ---- 群与群发会话（rcs_groups） ----

    private static long insertGroup(long scGroupId, String name, String subject, long date, String globalGroupId,
            String chatUri, String conversationId, int groupType, String contributionId, String replyToContributionId,
            int chatType, int status)
    {
        ContentValues values = new ContentValues();
        values.put("sc_group_id", scGroupId);
        values.put("name", name);
        values.put("subject", subject);
        values.put("date", date);
        values.put("global_group_id", globalGroupId);
        values.put("chat_uri", chatUri);
        values.put("conversation_id", conversationId);
        values.put("group_type", groupType);
        values.put("contribution_id", contributionId);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("chat_type", chatType);
        values.put("status", status);
        return idOf(resolver.insert(ChatGroupEntries.chatGroupEntriesUri, values));
    }

    public long addOutgoingChatGroupEntry(long scGroupId, String name, String subject, long date,
            String globalGroupId, String chatUri, String conversationId, int groupType, String contributionId,
            String replyToContributionId)
    {
        long id = insertGroup(scGroupId, name, subject, date, globalGroupId, chatUri, conversationId, groupType,
                contributionId, replyToContributionId, 2, 0);
        ContentValues owner = new ContentValues();
        owner.put("owner_addr", getMyAddress());
        resolver.update(ChatGroupEntries.chatGroupEntriesUri, owner, "_id = ?", args(id));
        return id;
    }

    public long addIncomingChatGroupEntry(long threadId, long scGroupId, String name, String globalGroupId,
            String chatUri, String subject, long date, String conversationId, String contributionId,
            String replyToContributionId, int groupType)
    {
        return insertGroup(scGroupId, name, subject, date, globalGroupId, chatUri, conversationId, groupType,
                contributionId, replyToContributionId, 2, 0);
    }

    public long addChatMassEntry(long scGroupId, long date, String conversationId, String chatUri, String subject,
            String name)
    {
        return insertGroup(scGroupId, name, subject, date, null, chatUri, conversationId, 0, null, null, 3,
                GROUP_STATUS_READY);
    }

    // ---- 文件传输记录的写入 ----

    public long addFileTransferEntry(long threadId, long msgId, String peerUri, String peerName, int direction,
            String fileName, String compressPath, String fileType, long fileSize, String subInfo, int duration,
            long transferId, String globalMsgId, String globalDate, String globalTransId, int chatType, String url,
            long validity, int transferType, String contributionId, String replyTo, String extraData,
            String fileHash, boolean isCurService, int serviceKind)
    {
        ContentValues values = fillFileTransferEntryValues(msgId, threadId, Integer.valueOf(direction), fileName,
                compressPath, fileType, fileSize, subInfo, duration, transferId, 0, peerName, peerUri, globalMsgId,
                globalDate, globalTransId, chatType, url, validity, transferType, contributionId, replyTo, extraData,
                fileHash, isCurService, null, serviceKind);
        return idOf(resolver.insert(FileTransferTable.CONTENT_URI, values));
    }

    public long addFileTransferEntryExt(long threadId, long msgId, String peerUri, String peerName, int direction,
            String fileName, String compressPath, String fileType, long fileSize, String subInfo, int duration,
            long transferId, String globalMsgId, String globalDate, String globalTransId, int chatType, String url,
            long validity, int transferType, String contributionId, String replyTo, String extraData,
            String fileHash, boolean isCurService, String fileId)
    {
        ContentValues values = fillFileTransferEntryValues(msgId, threadId, Integer.valueOf(direction), fileName,
                compressPath, fileType, fileSize, subInfo, duration, transferId, 0, peerName, peerUri, globalMsgId,
                globalDate, globalTransId, chatType, url, validity, transferType, contributionId, replyTo, extraData,
                fileHash, isCurService, fileId, 0);
        return idOf(resolver.insert(FileTransferTable.CONTENT_URI, values));
    }

    /**
     * file_share 一行的值；subInfo 与 isCurService 不入表.
     */
    public static ContentValues fillFileTransferEntryValues(long msgId, long threadId, Integer direction,
            String fileName, String compressPath, String fileType, long fileSize, String subInfo, int duration,
            long transferId, int transferStatus, String peerName, String peerUri, String globalMsgId,
            String globalDate, String globalTransId, int chatType, String url, long validity, int transferType,
            String contributionId, String replyTo, String extraData, String fileHash, boolean isCurService,
            String fileId, int serviceKind)
    {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("thread_id", threadId);
        values.put("type", direction);
        values.put("file_name", fileName);
        values.put("file_path", fileName);
        values.put("compress_path", compressPath);
        values.put("file_type", fileType);
        values.put("file_size", fileSize);
        values.put("file_duration", duration);
        values.put("transfer_id", transferId);
        values.put("transfer_status", transferStatus);
        values.put("transfer_progress", 0);
        values.put("peer_name", peerName);
        values.put("peer_uri", peerUri);
        values.put("global_msg_id", globalMsgId);
        values.put("global_date", globalDate);
        values.put("global_trans_id", globalTransId);
        values.put("chat_type", chatType);
        values.put("file_download_url", url);
        values.put("file_validity", validity);
        values.put("transfer_type", transferType);
        values.put("contribution_id", contributionId);
        values.put("reply_to", replyTo);
        values.put("reply_to_contribution_id", extraData);
        values.put("file_hash", fileHash);
        values.put("file_id", fileId);
        values.put("service_kind", serviceKind);
        return values;
    }

    public int saveFileGlobalMsgId(long recordId, String globalMsgId, int chatType, long msgId)
    {
        ContentValues values = new ContentValues();
        values.put("global_msg_id", globalMsgId);
        int count = updateFileShare(values, "_id = ?", String.valueOf(recordId));
        if (chatType == 2 || chatType == 3)
        {
            saveGroupGlobalMsgId(msgId, globalMsgId);
        }
        else
        {
            saveGlobalMsgId(msgId, globalMsgId);
        }
        return count;
    }

    /**
     * 文件记录改挂到消息 msgId，并把该消息正文改为 content.
     */
    public boolean updateFileMsgIdAndFileContent(long recordId, long msgId, String content, int chatType)
    {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        updateFileShare(values, "_id = ?", String.valueOf(recordId));
        if (chatType == 2 || chatType == 3)
        {
            return updateGroupMessageBodyWithLocationInfo(msgId, content);
        }
        return updateSmsBody(msgId, content);
    }

    public long queryUIDByGlobalMsgId(String globalMsgId)
    {
        long msgId = queryMsgId(globalMsgId);
        return msgId > 0 ? msgId : queryGroupMsgId(globalMsgId);
    }

    /**
     * 续传前删掉旧的文件记录与其消息.
     */
    public static void deleteMessageForResume(long recordId, long msgId, int chatType)
    {
        resolver.delete(FileTransferTable.CONTENT_URI, "_id = ?", args(recordId));
        if (msgId > 0)
        {
            deleteMessage(msgId, chatType);
        }
    }

    /**
     * 删除一条消息及其文件记录；返回删除的消息行数.
     */
    public static int deleteMessage(long msgId, int chatType)
    {
        resolver.delete(FileTransferTable.CONTENT_URI, "msg_id = ? AND chat_type = ?", args(msgId, chatType));
        if (chatType == 2 || chatType == 3)
        {
            return resolver.delete(GroupMessageTable.CONTENT_URI, "_id = ?", args(msgId));
        }
        resolver.delete(MessageExtTable.msgExtUri, "msg_id = ?", args(msgId));
        return resolver.delete(SmsTable.Sms.contentUri, "_id = ?", args(msgId));
    }

    // ---- 读取：由行构造消息 ----

    public static int[] mapGroupMsgTypeToMessageType(int type)
    {
        if (type >= 100 && type <= 111)
        {
            return new int[] { GROUP_FILE_TYPES[type - 100], type % 2 == 0 ? 1 : 0 };
        }
        switch (type)
        {
        case GTYPE_IN_TEXT:
            return new int[] { 1, 0 };
        case GTYPE_IN_LOCATION:
            return new int[] { 3, 0 };
        case GTYPE_OUT_TEXT:
        case GroupMessageTable.TYPE_DRAFT:
            return new int[] { 1, 1 };
        case GTYPE_OUT_LOCATION:
            return new int[] { 3, 1 };
        default:
            return new int[] { type, 0 };
        }
    }

    public static int mapMsgEntryStatusToMsgStatus(int status, boolean sender, int type)
    {
        if (!sender)
        {
            return status == GROUP_MSG_FAILED ? MSG_FAILED : MSG_RECEIVED;
        }
        switch (status)
        {
        case GROUP_MSG_SENDING:
            return MSG_SENDING;
        case 1:
            return MSG_SENT;
        case 2:
            return MSG_DELIVERED;
        case 3:
            return 0;
        default:
            return MSG_FAILED;
        }
    }

    public static int mapMsgStatusBySmsType(int type, int status)
    {
        switch (status)
        {
        case 0:
        case MSG_SENDING:
        case MSG_RECEIVED:
        case MSG_DELIVERED:
        case MSG_SENT:
        case MSG_RECEIVING:
        case MSG_FAILED:
            return type == 1 && status == 0 ? MSG_RECEIVED : status;
        case 6:
            return MSG_RECEIVED;
        default:
            // 系统短信（status 为 -1 等）：按信箱
            if (type == 1)
            {
                return MSG_RECEIVED;
            }
            return type == 2 ? MSG_SENT : type == 5 ? MSG_FAILED : MSG_SENDING;
        }
    }

    public static void setMessageRead(Message message, boolean read)
    {
        message.isRead = read;
    }

    public static Message createMessage(int chatType, long msgId, boolean sender, PeerInfo peer, int messageType,
            String globalId, long threadId)
    {
        Message message;
        switch (messageType)
        {
        case 3:
            message = new LocationMessage(msgId, sender, peer, globalId, null, messageType, chatType);
            break;
        case 4:
            message = new FileMessage(msgId, sender, peer, globalId, null, messageType, chatType);
            break;
        case 5:
            message = new ImageMessage(msgId, sender, peer, globalId, null, null, chatType);
            break;
        case 6:
            message = new VoiceMessage(msgId, sender, peer, globalId, null, null, chatType);
            break;
        case 7:
            message = new VideoMessage(msgId, sender, peer, globalId, null, null, chatType);
            break;
        case 8:
            message = new VcardMessage(msgId, sender, peer, globalId, null, null, chatType);
            break;
        default:
            message = new TextMessage(msgId, sender, peer, globalId, null, messageType, chatType);
            break;
        }
        return message;
    }

    private static int col(Cursor c, String name)
    {
        return c.getColumnIndex(name);
    }

    private static Message singleFromCursor(Cursor c)
    {
        long msgId = c.getLong(col(c, "_id"));
        int box = c.getInt(col(c, "type"));
        String service = c.getString(col(c, "service_center"));
        PeerInfo peer = new PeerInfo(c.getString(col(c, "address")));
        peer.setUri(SysApi.PhoneUtils.adjustNumberToUri(peer.getNumber()));
        Message message = createMessage(1, msgId, box != 1, peer, mapServiceToMessageType(service),
                queryExtString("global_id", "msg_id = ?", String.valueOf(msgId)), c.getLong(col(c, "thread_id")));
        long date = c.getLong(col(c, "date"));
        message.setBody(c.getString(col(c, "body")));
        message.setDateTime(date);
        message.setLocalDateTime(date);
        message.timestamp = date;
        message.setStatus(mapMsgStatusBySmsType(box, c.getInt(col(c, "status"))));
        message.setCustomType(service);
        message.isRead = c.getInt(col(c, "read")) != 0;
        if (message instanceof TextMessage)
        {
            ((TextMessage) message).setContent(c.getString(col(c, "body")));
        }
        ExtInfo ext = getInstance().queryExtInfo(msgId);
        message.setIsNeedHidden(ext != null && ext.enabled);
        return message;
    }

    private static Message groupFromCursor(Cursor c)
    {
        int type = c.getInt(col(c, "type"));
        int[] types = mapGroupMsgTypeToMessageType(type);
        boolean sender = types[1] == 1;
        long date = c.getLong(col(c, "date"));
        Message message = createMessage(c.getInt(col(c, "chat_type")), c.getLong(col(c, "_id")), sender,
                new PeerInfo(c.getString(col(c, "address"))), types[0], c.getString(col(c, "global_id")),
                c.getLong(col(c, "thread_id")));
        message.setBody(c.getString(col(c, "body")));
        message.setDateTime(date);
        message.setLocalDateTime(date);
        message.timestamp = date;
        message.setGlobalMsgTime(c.getString(col(c, "global_date")));
        message.setStatus(mapMsgEntryStatusToMsgStatus(c.getInt(col(c, "status")), sender, type));
        message.setServiceKind(c.getInt(col(c, "service_kind")));
        message.setContributionId(c.getString(col(c, "contribution_id")));
        message.setIsNeedHidden(c.getInt(col(c, "is_hidden")) != 0);
        message.isRead = c.getInt(col(c, "read")) != 0;
        if (message instanceof TextMessage)
        {
            ((TextMessage) message).setContent(c.getString(col(c, "body")));
        }
        return message;
    }

    /**
     * 短信表的行依次加入 list；reverse 为 true 时加在前面.
     */
    public static void fillMessageList(List<Message> list, Cursor c, boolean reverse)
    {
        if (c == null)
        {
            return;
        }
        c.moveToPosition(-1);
        while (c.moveToNext())
        {
            Message message = singleFromCursor(c);
            if (reverse)
            {
                list.add(0, message);
            }
            else
            {
                list.add(message);
            }
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void fillGroupMessageList(List list, Cursor c)
    {
        if (c == null)
        {
            return;
        }
        c.moveToPosition(-1);
        while (c.moveToNext())
        {
            if (c.getInt(col(c, "type")) != GTYPE_CLEAR_MARK && c.getInt(col(c, "type")) != GroupMessageTable.TYPE_DRAFT)
            {
                list.add(groupFromCursor(c));
            }
        }
    }

    public Message getMessageByMessageId(long msgId, int chatType)
    {
        List<Message> list = new ArrayList<Message>(1);
        boolean group = chatType == 2 || chatType == 3;
        Cursor c = resolver.query(group ? GroupMessageTable.CONTENT_URI : SmsTable.Sms.contentUri, null, "_id = ?",
                args(msgId), null);
        try
        {
            if (group)
            {
                if (c != null && c.moveToFirst())
                {
                    list.add(groupFromCursor(c));
                }
            }
            else
            {
                fillMessageList(list, c, false);
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 分页：见 ModeInfo. 结果按时间由旧到新.
     */
    public static List<Message> getMessageList(long threadId, int chatType, ModeInfo mode)
    {
        boolean group = chatType == 2 || chatType == 3;
        String order = mode.mode == 1 ? "date" : "_id";
        StringBuilder where = new StringBuilder("thread_id = ?");
        List<String> whereArgs = new ArrayList<String>();
        whereArgs.add(String.valueOf(threadId));
        if (group)
        {
            where.append(" AND type <> ").append(GroupMessageTable.TYPE_DRAFT);
            where.append(" AND date >= (SELECT ifnull(max(date), 0) FROM rcs_group_message WHERE thread_id = ? AND type = ")
                    .append(GTYPE_CLEAR_MARK).append(")");
            whereArgs.add(String.valueOf(threadId));
        }
        else
        {
            where.append(" AND type <> 3");
        }
        if (mode.anchorId >= 0)
        {
            where.append(" AND ").append(order).append(mode.isLatest ? " > ?" : " < ?");
            whereArgs.add(String.valueOf(mode.mode == 1 ? mode.timestamp : mode.anchorId));
        }
        String sort = order + (mode.isLatest ? " ASC" : " DESC") + (mode.status > 0 ? " LIMIT " + mode.status : "");
        Cursor c = resolver.query(group ? GroupMessageTable.CONTENT_URI : SmsTable.Sms.contentUri, null,
                where.toString(), whereArgs.toArray(new String[whereArgs.size()]), sort);
        List<Message> list = new ArrayList<Message>();
        try
        {
            if (group)
            {
                fillGroupMessageList(list, c);
                if (!mode.isLatest)
                {
                    java.util.Collections.reverse(list);
                }
            }
            else
            {
                fillMessageList(list, c, !mode.isLatest);
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    /**
     * 按群的 chat_uri 分页取群消息（startMsgKey 为起点行号，-1 为无起点）.
     */
    public static List<Message> getGroupMessageListExt(String chatUri, long startMsgKey, int count, boolean desc)
    {
        ChatGroupEntry entry = getInstance().getChatGroupEntryChatUri(chatUri);
        if (entry == null)
        {
            return new ArrayList<Message>();
        }
        ModeInfo mode = ModeInfo.obtain(0, startMsgKey);
        mode.status = count;
        mode.isLatest = !desc;
        return getMessageList(entry.getThreadId(), 2, mode);
    }

    /**
     * 会话中正文含 text 的群消息；numbers 不空时只取这些成员发的，startMsg 之前最多 count 条.
     */
    public static List<Message> searchGroupMessages(long threadId, String text, ArrayList<String> numbers,
            Message startMsg, int count)
    {
        StringBuilder where = new StringBuilder("thread_id = ? AND body LIKE ? AND type IN (?, ?)");
        List<String> whereArgs = new ArrayList<String>();
        whereArgs.add(String.valueOf(threadId));
        whereArgs.add("%" + text + "%");
        whereArgs.add(String.valueOf(GTYPE_IN_TEXT));
        whereArgs.add(String.valueOf(GTYPE_OUT_TEXT));
        if (numbers != null && !numbers.isEmpty())
        {
            where.append(" AND address IN (");
            for (int i = 0; i < numbers.size(); i++)
            {
                where.append(i == 0 ? "?" : ", ?");
                whereArgs.add(numbers.get(i));
            }
            where.append(")");
        }
        if (startMsg != null)
        {
            where.append(" AND _id < ?");
            whereArgs.add(String.valueOf(startMsg.getKeyId()));
        }
        Cursor c = resolver.query(GroupMessageTable.CONTENT_URI, null, where.toString(),
                whereArgs.toArray(new String[whereArgs.size()]), "_id DESC" + (count > 0 ? " LIMIT " + count : ""));
        List<Message> list = new ArrayList<Message>();
        try
        {
            fillGroupMessageList(list, c);
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    /**
     * 正文含 key 的一对一会话：所选联系人（pickContactList）中与其号码（contactHashMap 号码到名字）的会话.
     */
    public static List<Conversation> searchTextMessagesByCondition(List<Conversation> pickContactList,
            HashMap<String, String> contactHashMap, String key)
    {
        List<Conversation> result = new ArrayList<Conversation>();
        Cursor c = resolver.query(SmsTable.Sms.contentUri, null, "body LIKE ?", args("%" + key + "%"), "date DESC");
        if (c == null)
        {
            return result;
        }
        try
        {
            while (c.moveToNext())
            {
                Message message = singleFromCursor(c);
                String number = message.getPeer().getNumber();
                if (contactHashMap != null && !contactHashMap.isEmpty() && !contactHashMap.containsKey(number))
                {
                    continue;
                }
                MessageConversation conv = new MessageConversation(number, message, 1, 0,
                        c.getLong(col(c, "thread_id")));
                if (contactHashMap != null && contactHashMap.get(number) != null)
                {
                    conv.setPeerName(contactHashMap.get(number));
                }
                result.add(conv);
            }
        }
        finally
        {
            c.close();
        }
        if (pickContactList != null)
        {
            result.addAll(0, pickContactList);
        }
        return result;
    }

    public static List<Message> getAllMessage(Context ctx, String threadId, int startRow, int numRows)
    {
        Cursor c = resolver.query(SmsTable.Sms.contentUri, null, "thread_id = ?", args(threadId),
                "date LIMIT " + numRows + " OFFSET " + startRow);
        List<Message> list = new ArrayList<Message>();
        try
        {
            fillMessageList(list, c, false);
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    public static int getCustomMessagesUnreadCount(long threadId, String uri)
    {
        Cursor c = resolver.query(GroupMessageTable.CONTENT_URI, new String[] { "count(*)" },
                "thread_id = ? AND address = ? AND read = 0", args(threadId, uri), null);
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

    public static List<FavoriteMessage> getFavoritMessageList(int numbers)
    {
        return FavoriteMessageTable.getFavoriteMessages(context, numbers);
    }

    // ---- 读取：文件消息 ----

    private FileMessage toFileMessage(FileTransferEntry entry)
    {
        if (entry == null)
        {
            return null;
        }
        Message message = getMessageByMessageId(entry.getMsgId(), entry.getChatType());
        return message instanceof FileMessage ? (FileMessage) message : null;
    }

    public FileMessage getFileMessageByMessageId(long msgId, int chatType)
    {
        Message message = getMessageByMessageId(msgId, chatType);
        if (!(message instanceof FileMessage))
        {
            return null;
        }
        FileMessage fileMessage = (FileMessage) message;
        FileTransferEntry entry = getFileTransferEntryByMsgId(msgId, chatType);
        if (entry != null)
        {
            fileMessage.setFileName(entry.getFileName());
            fileMessage.setFileTotalSize(entry.getFileSize());
            fileMessage.setFileCurSize(entry.getProgress());
            fileMessage.setFileValidity(entry.getFileValidity());
            fileMessage.setFileStatus(entry.getStatus());
            fileMessage.setServiceKind(entry.getServiceKind());
            fileMessage.setPreViewfile(entry.getCompressPath());
            fileMessage.setDuration(entry.getDuration());
        }
        return fileMessage;
    }

    public FileMessage getFileMessageByRecordId(long recordId)
    {
        return toFileMessage(getFileTransferEntryByRecordId(recordId));
    }

    public FileMessage getFileMessageByTransferId(long transferId)
    {
        return toFileMessage(getFileTransferEntryByTransferId(transferId));
    }

    public FileTransferEntry getFileMessageByGlobalTransId(String globalTransId)
    {
        return getFileTransferEntryByGlobalTransId(globalTransId);
    }

    /**
     * 以文件传来的位置等文本：记录所挂的消息.
     */
    public Message getFileMessageToTextMessageByRecordId(long recordId)
    {
        FileTransferEntry entry = getFileTransferEntryByRecordId(recordId);
        return entry == null ? null : getMessageByMessageId(entry.getMsgId(), entry.getChatType());
    }

    /**
     * 会话中的图片消息（按记录先后）.
     */
    public List<ImageMessage> getImageMessageByRecordId(long threadId, int chatType)
    {
        List<ImageMessage> list = new ArrayList<ImageMessage>();
        Cursor c = resolver.query(FileTransferTable.CONTENT_URI, new String[] { "_id" },
                "thread_id = ? AND chat_type = ? AND file_type = ?", args(threadId, chatType, "rcs.image"), "_id");
        if (c == null)
        {
            return list;
        }
        try
        {
            while (c.moveToNext())
            {
                FileMessage message = getFileMessageByRecordId(c.getLong(0));
                if (message instanceof ImageMessage)
                {
                    list.add((ImageMessage) message);
                }
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

    // ---- 短信导入 ----

    /**
     * 把系统短信（content://sms）导入本地短信表；返回导入条数.
     */
    public static int copySmsToRcs()
    {
        Cursor c = resolver.query(android.net.Uri.parse("content://sms"),
                new String[] { "address", "body", "type", "date", "read" }, null, null, "date");
        if (c == null)
        {
            return 0;
        }
        int count = 0;
        try
        {
            while (c.moveToNext())
            {
                String address = c.getString(0);
                if (address == null)
                {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("thread_id", getConversationIdByAddress(address));
                values.put("address", address);
                values.put("body", c.getString(1));
                values.put("type", c.getInt(2));
                values.put("date", c.getLong(3));
                values.put("read", c.getInt(4));
                values.put("seen", c.getInt(4));
                if (resolver.insert(Uri.withAppendedPath(MessageProvider.BASE_URI, "sms"), values) != null)
                {
                    count++;
                }
            }
        }
        finally
        {
            c.close();
        }
        return count;
    }

    // ---- 备份临时表（*_temp） ----

    private static Uri tempUri(String table)
    {
        return Uri.withAppendedPath(MessageProvider.BASE_URI, table);
    }

    public static MessageEntry fillMessageEntry(long msgId, long threadId, String address, long date, int status,
            Integer box, String body, String globalId, String contributionId, boolean read, String service,
            String replyTo, String replyToContributionId, boolean needDisplay, int serviceKind)
    {
        MessageEntry entry = new MessageEntry(null);
        entry.setMsgId(msgId);
        entry.setThreadId(threadId);
        entry.setAddress(address);
        entry.setDate(date);
        entry.setStatus(status);
        entry.setBox(box == null ? 1 : box.intValue());
        entry.setBody(body);
        entry.setGlobalId(globalId);
        entry.setContributionId(contributionId);
        entry.setRead(read);
        entry.setType(service);
        entry.setReplyTo(replyTo);
        entry.setReplyToContributionId(replyToContributionId);
        entry.setNeedDisplay(needDisplay);
        entry.setServiceKind(serviceKind);
        return entry;
    }

    public static long addTempSingleIM(MessageEntry entry)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", entry.getThreadId());
        values.put("address", entry.getAddress());
        values.put("date", entry.getDate());
        values.put("type", entry.getBox());
        values.put("read", entry.getRead() ? 1 : 0);
        values.put("status", entry.getStatus());
        values.put("body", entry.getBody());
        values.put("service_center", entry.getType());
        return idOf(resolver.insert(tempUri("sms_temp"), values));
    }

    public static long addTempSingleMsgExt(MessageEntry entry)
    {
        ContentValues ext = new ContentValues();
        ext.put("msg_id", entry.getMsgId());
        ext.put("thread_id", entry.getThreadId());
        ext.put("global_id", entry.getGlobalId());
        ext.put("global_date", entry.getServerSubject());
        ext.put("type", entry.getType());
        ext.put("read", entry.getRead() ? 1 : 0);
        ext.put("address", entry.getAddress());
        ext.put("date", entry.getDate());
        ext.put("need_display", entry.isNeedDisplay() ? 1 : 0);
        ext.put("contribution_id", entry.getContributionId());
        ext.put("reply_to", entry.getReplyTo());
        ext.put("reply_to_contribution_id", entry.getReplyToContributionId());
        ext.put("service_kind", entry.getServiceKind());
        return idOf(resolver.insert(tempUri("msg_ext_temp"), ext));
    }

    public static ContentValues fillSingleChatEntryValues(long threadId, String conversationId, String chatUri,
            long date, String subject, int status)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("conversation_id", conversationId);
        values.put("chat_uri", chatUri);
        values.put("date", date);
        values.put("subject", subject);
        values.put("status", status);
        return values;
    }

    /**
     * 临时表中每个会话一行.
     */
    public static long addTempSingleChat(ContentValues values)
    {
        Uri uri = tempUri("single_chat_conversation_temp");
        if (resolver.update(uri, values, "thread_id = ?", args(values.getAsLong("thread_id"))) > 0)
        {
            return values.getAsLong("thread_id");
        }
        return idOf(resolver.insert(uri, values));
    }

    public static long addTempFileShare(ContentValues values)
    {
        return idOf(resolver.insert(tempUri("file_share_temp"), values));
    }

    public static ContentValues fillChatGroupEntry(String owner, long threadId, long scGroupId, String chatUri,
            String globalGroupId, long date, String name, String serverSubject, int policy, int status, int authType,
            int msgForbidden, String conversationId, String contributionId, String replyToContributionId)
    {
        ContentValues values = new ContentValues();
        values.put("owner_addr", owner);
        values.put("thread_id", threadId);
        values.put("sc_group_id", scGroupId);
        values.put("chat_uri", chatUri);
        values.put("global_group_id", globalGroupId);
        values.put("date", date);
        values.put("name", name);
        values.put("subject", serverSubject);
        values.put("server_subject", serverSubject);
        values.put("status", status);
        values.put("conversation_id", conversationId);
        values.put("contribution_id", contributionId);
        values.put("reply_to_contribution_id", replyToContributionId);
        return values;
    }

    /**
     * 临时表中已有同一全局群号的群时用那一行.
     */
    public static long addTempGroupChat(ContentValues values)
    {
        Uri uri = tempUri("rcs_groups_temp");
        String globalGroupId = values.getAsString("global_group_id");
        if (globalGroupId != null)
        {
            Cursor c = resolver.query(uri, new String[] { "_id" }, "global_group_id = ?", args(globalGroupId), null);
            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        return c.getLong(0);
                    }
                }
                finally
                {
                    c.close();
                }
            }
        }
        return idOf(resolver.insert(uri, values));
    }

    public static boolean resetImbGroupThreadId(long recordId, long threadId)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        return resolver.update(tempUri("rcs_groups_temp"), values, "_id = ?", args(recordId)) > 0;
    }

    public static ContentValues fillGroupMessageEntry(int chatType, long threadId, int type, String address,
            long date, boolean read, int status, String body, String globalId, int fileMode, String metaData,
            String globalDate, int operateCode, String contributionId, String replyTo, String replyToContributionId,
            String referredBy, int serviceKind)
    {
        ContentValues values = new ContentValues();
        values.put("chat_type", chatType);
        values.put("thread_id", threadId);
        values.put("type", type);
        values.put("address", address);
        values.put("date", date);
        values.put("read", read ? 1 : 0);
        values.put("status", status);
        values.put("body", body);
        values.put("global_id", globalId);
        values.put("file_mode", fileMode);
        values.put("meta_data", metaData);
        values.put("global_date", globalDate);
        values.put("operate_code", operateCode);
        values.put("contribution_id", contributionId);
        values.put("reply_to", replyTo);
        values.put("reply_to_contribution_id", replyToContributionId);
        values.put("reffered_by_uri", referredBy);
        values.put("service_kind", serviceKind);
        return values;
    }

    public static long addTmpGroupChatMessage(ContentValues values)
    {
        return idOf(resolver.insert(tempUri("rcs_group_message_temp"), values));
    }

    public static boolean chatMemberIsExistInTmpTable(long threadId)
    {
        Cursor c = resolver.query(tempUri("rcs_group_members_temp"), new String[] { "_id" }, "thread_id = ?",
                args(threadId), null);
        if (c == null)
        {
            return false;
        }
        try
        {
            return c.moveToFirst();
        }
        finally
        {
            c.close();
        }
    }

    public static ContentValues fillChatMemberEntry(long threadId, long memberId, String nickname, String rcsId,
            int role, int status)
    {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("nickname", nickname);
        values.put("rcs_id", rcsId);
        values.put("role", role);
        values.put("status", status);
        return values;
    }

    public static long addTmpChatMember(ContentValues values)
    {
        return idOf(resolver.insert(tempUri("rcs_group_members_temp"), values));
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
