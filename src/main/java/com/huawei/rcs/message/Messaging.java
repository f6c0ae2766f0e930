package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息层对界面一侧的门面：保存消息开关，把发送、文件传输与群操作交给 ChatManager 与 FileTransferManager.
 * 文件传输返回的会话以文件传输记录号为 id.
 */
public class Messaging
{
    private static Messaging instance = null;

    /** 是否把消息写入本地数据库 */
    private static boolean supDb = true;

    private Context context;

    private boolean sendRequestDeli = true;

    private boolean sendRequestDisp = true;

    private boolean supAutoResend = false;

    private boolean supBroadFailure = false;

    private boolean vcardIsNotToAnalysis = false;

    private Messaging(Context context)
    {
        this.context = context.getApplicationContext();
        MessageTable.init(this.context);
        chat().setContext(this.context);
    }

    public static synchronized Messaging getInstance(Context context)
    {
        if (instance == null && context != null)
        {
            instance = new Messaging(context);
        }
        return instance;
    }

    /**
     * 已由 getInstance(Context) 建立的实例；MessagingApi.init 之前为 null.
     */
    public static Messaging getInstance()
    {
        return getInstance(MessagingApi.getContext());
    }

    private static ChatManager chat()
    {
        return ManagerRegistry.getChatManager();
    }

    private static FileTransferManager files()
    {
        return ManagerRegistry.getMessageManager();
    }

    public static boolean getSupDb()
    {
        return supDb;
    }

    public static void setSupDb(boolean value)
    {
        supDb = value;
    }

    // ---- 开关 ----

    public boolean getSendRequestDeli()
    {
        return sendRequestDeli;
    }

    public void setSendRequestDeli(boolean value)
    {
        sendRequestDeli = value;
    }

    public boolean getSendRequestDisp()
    {
        return sendRequestDisp;
    }

    public void setSendRequestDisp(boolean value)
    {
        sendRequestDisp = value;
    }

    public boolean getSupAutoResend()
    {
        return supAutoResend;
    }

    public void setSupAutoResend(boolean value)
    {
        supAutoResend = value;
    }

    public boolean getSupBroadFailure()
    {
        return supBroadFailure;
    }

    public void setSupBroadFailure(boolean value)
    {
        supBroadFailure = value;
    }

    public boolean getVcardIsNotToAnalysis()
    {
        return vcardIsNotToAnalysis;
    }

    public void setVcardIsNotToAnalysis(boolean value)
    {
        vcardIsNotToAnalysis = value;
    }

    public boolean getIsSuptPrvImExt()
    {
        return chat().getIsSuptPrvImExt();
    }

    public void setIsSuptPrvImExt(boolean value)
    {
        chat().setIsSuptPrvImExt(value);
    }

    public boolean getIsSuptHtmlFilter()
    {
        return chat().getIsSuptHtmlFilter();
    }

    public void setIsSuptHtmlFilter(boolean value)
    {
        chat().setIsSuptHtmlFilter(value);
    }

    public boolean getIdleExitGrpSendBye()
    {
        return chat().getIdleExitGrpSendBye();
    }

    public void setIdleExitGrpSendBye(boolean value)
    {
        chat().setIdleExitGrpSendBye(value);
    }

    public void setGroupRejoinWithRecipientList(boolean value)
    {
        chat().setGroupRejoinWithRecipientList(value);
    }

    public void setIsNeedToAdjustUri(boolean value)
    {
        chat().setIsNeedToAdjustUri(value);
    }

    public void setIsNeedToRejectInvitationWhenExitGroup(boolean value)
    {
        chat().setIsNeedToRejectInvitationWhenExitGroup(value);
    }

    public boolean getIsNeedToRejectInvitationWhenExitGroup()
    {
        return chat().getIsNeedToRejectInvitationWhenExitGroup();
    }

    public void setMsgTypeFilter(int msgType, boolean on)
    {
        chat().setMsgTypeFilter(msgType, on);
    }

    public void setMemberEnterInfoEnable(boolean value)
    {
        chat().setMemberEnterInfoEnable(value);
    }

    public void setInsertMemberEnterMsgForManualAccept(boolean value)
    {
        chat().setInsertMemberEnterMsgForManualAccept(value);
    }

    public void setImIsSupportUndelivered(boolean value)
    {
        chat().setImIsSupportUndelivered(value);
    }

    public boolean getIsSupGroupLocationViaFt()
    {
        return files().getIsSupGroupLocationViaFt();
    }

    public void setIsSupGroupLocationViaFt(boolean value)
    {
        files().setIsSupGroupLocationViaFt(value);
    }

    public boolean getImageShareAutoAccept()
    {
        return files().isImageShareAutoAccept();
    }

    public void setImageShareAutoAccept(boolean value)
    {
        files().setImageShareAutoAccept(value);
    }

    public boolean getVideoShareAutoAccept()
    {
        return files().isVideoShareAutoAccept();
    }

    public void setVideoShareAutoAccept(boolean value)
    {
        files().setVideoShareAutoAccept(value);
    }

    public boolean getGroupFileAutoAccept()
    {
        return files().isGroupFileAutoAccept();
    }

    public void setGroupFileAutoAccept(boolean value)
    {
        files().setGroupFileAutoAccept(value);
    }

    /**
     * 文件与图片分享的上限（KB），由消息服务配置；0 为不限.
     */
    public long getMaxFileShareSize()
    {
        return SciIm.imShareGetWarnFileSize();
    }

    public long getMaxImageShareSize()
    {
        return SciIm.imShareGetWarnImageSize();
    }

    public boolean isSupShareAt2G()
    {
        return "1".equals(SciIm.getCfgValue(CFG_MAJOR_SHARE, CFG_SHARE_AT_2G));
    }

    public boolean isSupOfflineShare()
    {
        return "1".equals(SciIm.getCfgValue(CFG_MAJOR_SHARE, CFG_OFFLINE_SHARE));
    }

    public boolean isSupOfflineSend()
    {
        return "1".equals(SciIm.getCfgValue(CFG_MAJOR_IM, CFG_OFFLINE_SEND));
    }

    /** 消息服务配置项 */
    private static final int CFG_MAJOR_IM = 0, CFG_MAJOR_SHARE = 1, CFG_OFFLINE_SEND = 1, CFG_SHARE_AT_2G = 2,
            CFG_OFFLINE_SHARE = 3;

    public void broadCastMessageGroupConversationContactChangedEvent()
    {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(MessagingApi.EVENT_MESSAGE_GROUP_CONVERSATION_CONTACT_CHANGED_NOTIFY));
    }

    // ---- 一对一与群发 ----

    /**
     * 把一条来自 number 的未读消息放进收件箱（欢迎语）.
     */
    public void addSecretaryMessageToInbox(String number, String message)
    {
        SmsTable.Sms.addMessageToUri(context.getContentResolver(), SmsTable.Sms.Inbox.contentUri, number, message,
                null, Long.valueOf(System.currentTimeMillis()), false, false,
                MessageTable.getConversationIdByAddress(number));
        MessagingApi.broadcastDbChanged();
    }

    public long sendTextMessageNew(String number, String content, Intent intent)
    {
        return chat().sendTextMessage(number, content, intent);
    }

    public long sendLocationMessage(String number, String location, Intent intent)
    {
        return chat().sendLocation(number, location, intent);
    }

    public void resendTextMessage(String number, String content, long msgId, int resendFlag)
    {
        chat().resendTextMessage(number, content, msgId, resendFlag);
    }

    public void resendTextMessageExt(String number, String content, long msgId, int resendFlag)
    {
        chat().resendTextMessageExt(number, content, msgId, resendFlag);
    }

    public void sendComposingStatus(String number)
    {
        chat().sendComposingStatus(number);
    }

    public void sendDisplayIndicator(String number, long msgId, boolean doSend)
    {
        chat().sendDisplayIndicator(number, msgId, doSend);
    }

    public long sendMassTextMessage(long threadId, List<String> recipients, String content, Intent intent)
    {
        return chat().sendMassTextMsg(threadId, recipients, content, intent);
    }

    public long resendMassTextMessage(long threadId, long msgId, String globalMsgId, int massType, String content)
    {
        return chat().resendMassTextMsg(threadId, msgId, globalMsgId, GroupMessageTable.getMembers(threadId), content);
    }

    public MassConversation initiateMassChat(List<String> uris)
    {
        return chat().initiateMassChat(uris);
    }

    // ---- 文件（一对一、群发） ----

    public FileTransferSession transferFile(String number, String path, long msgId, String preview, int serviceKind,
            int duration)
    {
        return session(files().transferRcsFile(number, path, new long[1], msgId, preview, serviceKind, duration));
    }

    public FileTransferSession transferImageFile(String number, String path, long msgId, String preview,
            int serviceKind, String globalMsgId)
    {
        return session(files().transferImageFile2(number, path, new long[1], msgId, preview, serviceKind, globalMsgId));
    }

    public FileTransferSession retransferLocationFile(String number, String path, long msgId, String preview,
            int serviceKind, int duration)
    {
        return session(files().transferLocationMessage(number, path, new long[1], msgId, preview, serviceKind,
                duration));
    }

    public FileTransferSession transferMassFile(long threadId, List<String> members, String path, long fileDbId,
            String preview, int duration)
    {
        return session(files().transferMassFile(threadId, members, path, 3, duration, fileDbId, new long[1], preview,
                null, null));
    }

    public FileTransferSession transferMassImageFile(long threadId, List<String> members, String path, int fileDbId,
            String preview)
    {
        return session(files().transferMassFile(threadId, members, path, 0, 0, fileDbId, new long[1], preview, null,
                null));
    }

    public FileTransferSession transferMassPttFile(long threadId, List<String> members, String path, int duration,
            int fileDbId)
    {
        return session(files().transferMassFile(threadId, members, path, 1, duration, fileDbId, new long[1], null,
                null, null));
    }

    public FileTransferSession transferMassVcardFile(long threadId, List<String> members, String path, int fileDbId,
            String preview)
    {
        return session(files().transferMassFile(threadId, members, path, 2, 0, fileDbId, new long[1], preview, null,
                null));
    }

    public FileTransferSession transferMassVideoFile(long threadId, List<String> members, String path, int fileDbId,
            String preview)
    {
        return session(files().transferMassFile(threadId, members, path, 4, 0, fileDbId, new long[1], preview, null,
                null));
    }

    public FileTransferSession transferMassLocaionFile(long threadId, List<String> members, String locationJson)
    {
        return session(files().transferMassLocationFile(threadId, members, locationJson, null, 5, 0, -1L,
                new long[1], null, null, null));
    }

    public void acceptFileTransfer(long msgId, int chatType)
    {
        files().acceptFileTransferByMsg(msgId, chatType);
    }

    public void rejectFileTransfer(long msgId, int chatType)
    {
        files().rejectFileTransferByMsg(msgId, chatType);
    }

    public void cancelFileTransferSession(long msgId, int chatType)
    {
        files().cancelFileTransferByMsg(msgId, chatType);
    }

    // ---- 群 ----

    public long sendGroupTextMessage(String groupName, String content, Intent intent)
    {
        return chat().sendGroupTextMessage(groupName, content, intent);
    }

    public long sendGroupTextMessageExt(String groupName, String chatUri, String content, Intent intent)
    {
        return chat().sendGroupTextMessageExt(groupName, chatUri, content, intent);
    }

    public long sendGroupTextMessageAsFail(String groupName, String content)
    {
        return chat().sendGroupTextMessageAsFail(groupName, content);
    }

    public long resendGroupTextMessage(String groupName, long msgId, String content)
    {
        return chat().resendGroupTextMessage(groupName, msgId, content);
    }

    public long resendGroupTextMessageExt(String groupName, long msgId, String content)
    {
        return chat().resendGroupTextMessageExt(groupName, msgId, content);
    }

    public long sendGroupLocationMessage(String groupName, String location, long msgId)
    {
        return chat().sendGroupLocationMessage(groupName, location, msgId);
    }

    public long sendGroupLocationMessageAsFail(String groupName, String location)
    {
        return chat().sendGroupLocationMessageAsFail(groupName, location);
    }

    public void sendGroupComposingStatus(String groupName)
    {
        chat().sendGroupComposingStatus(groupName);
    }

    public TransferSession transferGroupFile(String groupName, String path, long fileDbId, String preview,
            int duration)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 3, duration, fileDbId, new long[1],
                preview, null, null));
    }

    public TransferSession transferGroupImageFile(String groupName, String path, long fileDbId, String preview)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 0, 0, fileDbId, new long[1], preview,
                null, null));
    }

    public TransferSession transferGroupVideoFile(String groupName, String path, long fileDbId, String preview)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 4, 0, fileDbId, new long[1], preview,
                null, null));
    }

    public TransferSession transferGroupPttFile(String groupName, String path, int duration, long fileDbId)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 1, duration, fileDbId, new long[1], null,
                null, null));
    }

    public TransferSession transferGroupVcardFile(String groupName, String path, long fileDbId, String preview)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 2, 0, fileDbId, new long[1], preview,
                null, null));
    }

    /**
     * 位置以 JSON 正文发送（shareType 5）.
     */
    public TransferSession transferGroupLocationFile(String groupName, String locationJson, long fileDbId,
            int serviceKind)
    {
        return groupSession(files().transferGroupFile(groupName, null, 5, 0, fileDbId, new long[1], null, null, null,
                locationJson, 0));
    }

    public TransferSession retransferGroupLocationFile(String groupName, String path, long fileDbId,
            String preview, int duration)
    {
        return groupSession(files().transferGroupFileByDb(groupName, path, 5, duration, fileDbId, new long[1],
                preview, null, null));
    }

    public long transferGroupFileAsFail(String groupName, String path, String preview)
    {
        return groupAsFail(groupName, path, 3, 0, preview);
    }

    public long transferGroupImageFileAsFail(String groupName, String path)
    {
        return groupAsFail(groupName, path, 0, 0, null);
    }

    public long transferGroupVideoFileAsFail(String groupName, String path)
    {
        return groupAsFail(groupName, path, 4, 0, null);
    }

    public long transferGroupPttFileAsFail(String groupName, String path, int duration)
    {
        return groupAsFail(groupName, path, 1, duration, null);
    }

    public long transferGroupVcardFileAsFail(String groupName, String path, String preview)
    {
        return groupAsFail(groupName, path, 2, 0, preview);
    }

    /**
     * 记下发送失败的群文件：入库后标记为失败（传输状态 7），返回记录号.
     */
    private long groupAsFail(String groupName, String path, int shareType, int duration, String preview)
    {
        long[] messageId = new long[1];
        long recordId = files().resetTransferGroupFileToDb(groupName, -1L, messageId, shareType);
        if (recordId > 0)
        {
            MessageTable.getInstance().updateFileTransferStatus(recordId, 7);
            MessageTable.getInstance().markGroupMessageStatus(messageId[0], 4);
        }
        return recordId;
    }

    public String initiateGroupChat(String topic, List<Participant> participants)
    {
        return chat().initiateGroupChat(topic, toMembers(participants));
    }

    public void addParticipants(String groupName, List<Participant> participants)
    {
        chat().addGroupChatMember(groupName, toMembers(participants));
    }

    public void removeParticipants(String groupName, List<Participant> participants)
    {
        chat().removeGroupChatMember(groupName, toMembers(participants));
    }

    public void transferChairRight(String groupName, Participant owner)
    {
        chat().transferGroupRight(groupName, new GroupMember(owner.getName(), owner.getNumber()));
    }

    public void updateGroupSubject(String groupName, String subject)
    {
        chat().updateGroupSubject(groupName, subject);
    }

    public void modifyGroupSubject(String groupName, String subject)
    {
        chat().modifyGroupSubject(groupName, subject);
    }

    public void modifyGroupMyDispName(String groupName, String name)
    {
        chat().modifyGroupMyDispName(groupName, name);
    }

    public void leaveGroup(String groupName)
    {
        chat().leaveGroupChat(groupName);
    }

    /**
     * 退出群；clearData 时同时删除本地记录.
     */
    public void exitGroup(String groupName, boolean clearData, long threadId)
    {
        chat().exitGroupChat(groupName, clearData, true);
    }

    /**
     * 解散群（群主）；notify 为 false 时只在本地退出.
     */
    public void dismissGroup(String groupName, boolean notify)
    {
        chat().exitGroupChat(groupName, true, notify);
    }

    public void clearGroupChatHistory(String groupName, long threadId)
    {
        chat().clearGroupChatHistory(threadId);
    }

    public void registerActiveGroup(String groupName)
    {
        chat().registerActiveGroup(groupName);
    }

    public void removeActiveGroup(String groupName)
    {
        chat().removeActiveGroup(groupName);
    }

    public void groupInviteAccept(String globalGroupId)
    {
        chat().groupInviteAccept(globalGroupId);
    }

    /**
     * 拒绝群邀请（原因码 0）.
     */
    public void groupInviteReject(String globalGroupId)
    {
        chat().groupInviteReject(globalGroupId, 0L);
    }

    private static List<GroupMember> toMembers(List<Participant> participants)
    {
        List<GroupMember> members = new ArrayList<GroupMember>();
        for (Participant participant : participants)
        {
            members.add(new GroupMember(participant.getName(), participant.getNumber()));
        }
        return members;
    }

    private static TransferSession groupSession(long recordId)
    {
        return recordId > 0 ? new TransferSession(recordId) : null;
    }

    private static FileTransferSession session(long recordId)
    {
        return recordId > 0 ? new RecordSession(recordId) : null;
    }

    /**
     * 以文件传输记录为准的传输会话.
     */
    static class RecordSession extends FileTransferSession.Stub
    {
        private final long recordId;

        private final List<FileTransferEventListener> listeners = new ArrayList<FileTransferEventListener>();

        RecordSession(long recordId)
        {
            this.recordId = recordId;
        }

        private FileTransferEntry entry()
        {
            FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
            return entry != null ? entry : new FileTransferEntry();
        }

        public long getSessionId()
        {
            return recordId;
        }

        public long getFileSize()
        {
            return entry().getFileSize();
        }

        public String getFileName()
        {
            return entry().getFileName();
        }

        public int getProgress()
        {
            FileTransferEntry entry = entry();
            return entry.getFileSize() <= 0 ? 0 : (int) (entry.getProgress() * 100 / entry.getFileSize());
        }

        public boolean isIncoming()
        {
            return entry().getDirection() == 1;
        }

        public String getFilePath()
        {
            return entry().getFilePath();
        }

        public int getState()
        {
            return entry().getStatus();
        }

        public void accept()
        {
            files().acceptFileTransferByRecordId(recordId);
        }

        public void reject()
        {
            files().rejectFileTransferSession2(entry(), false);
        }

        public void cancel()
        {
            files().cancelFileTransferSession2(recordId);
        }

        public long getTransferredBytes()
        {
            return entry().getProgress();
        }

        public void addListener(FileTransferEventListener listener)
        {
            listeners.add(listener);
        }

        public void removeListener(FileTransferEventListener listener)
        {
            listeners.remove(listener);
        }
    }
}
