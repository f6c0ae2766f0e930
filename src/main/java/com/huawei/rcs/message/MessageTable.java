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

    static void init(Context context)
    {
        resolver = context.getContentResolver();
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
     * 该全局传输号的传输状态；没有记录时为 -1.
     */
    public static int getFileTransferStatusByGlobalTransId(String globalTransId, boolean incoming)
    {
        FileTransferEntry entry = queryFileTransfer("global_trans_id = ? AND type = ?", String.valueOf(globalTransId),
                String.valueOf(incoming ? 2 : 1));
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

    /**
     * 分页读取消息的方式与锚点.
     */
    public static class ModeInfo
    {
    }

    /**
     * 消息的扩展信息.
     */
    public static class ExtInfo
    {
    }
}
