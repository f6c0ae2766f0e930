package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps pending single invites keyed by invitor URI and pending group invites keyed by global
 * group id until accepted or rejected; pending group changes are keyed by thread id.
 */
public class ChatManager implements ChatEventListener {

    /**
     * Static, so every instance notifies the same listeners.
     */
    private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();

    private static boolean autoCreateGroupChat = false;
    private static boolean debugEnabled = false;

    protected static final HashMap<String, String> paramCache = new HashMap<String, String>();
    private Context context;
    private Logger logger = Logger.getLogger("IM_ChatManager");

    // -1 is returned by queryMsgId when no message is found
    private long pendingThreadId = -1;

    // --- Group chat members
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<Long, ChatGroupEntry>();
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();
    HashMap<Long, GroupSession> groupSessions = new HashMap<Long, GroupSession>();

    // 待重新请求客户端
    private ChatNotifier groupChatRequester = null;

    /**
     * Also decides whether incoming location text is reversed; it is logged as bIsNewVersion.
     */
    private boolean autoResendEnabled = true;
    private boolean fallbackEnabled = false;

    /**
     * Holds the session id for both single invites (invitor URI key) and group invites (global
     * group id key).
     */
    private HashMap<String, Long> globalGroupIds = new HashMap<String, Long>();
    private HashMap<String, String> convIds = new HashMap<String, String>();
    private HashMap<String, String> chatUriByKey = new HashMap<String, String>();
    private HashMap<String, Long> conversationGroupIds = new HashMap<String, Long>();
    /**
     * Holds the conversation id of a pending group invite.
     */
    private HashMap<String, String> addressByGlobalId = new HashMap<String, String>();
    /**
     * Pending server subject per thread, consumed by reUpdateServerTopic.
     */
    private HashMap<Long, String> addressByThreadId = new HashMap<Long, String>();

    private HashMap<Long, String> displayNames = new HashMap<Long, String>();//key=ThreadId
    /**
     * Holds the next chairman per thread, consumed by reTransferGrpRight.
     */
    private HashMap<Long, String> groupContributionIds = new HashMap<Long, String>();//key=ThreadId

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean reAddGroupMemberInList(long threadId, long dwGroupId) {
        boolean bRet = false;
        GroupMessageList messageList = (GroupMessageList) MessageResendManager.getGroupMessageMap().get(threadId);
        if (messageList == null) {
            return bRet;
        }

        List<GroupMessageList.GroupMessageItem> listRemoveList = messageList.getItems();
        if (listRemoveList.size() > 0) {
            Iterator iterator = listRemoveList.iterator();

            while (iterator.hasNext()) {
                GroupMessageList.GroupMessageItem GroupMessageItem = (GroupMessageList.GroupMessageItem) iterator.next();
                if (1L == GroupMessageItem.getReason()) {
                    String memberUri = GroupMessageItem.getMemberUri();
                    if (memberUri != null) {
                        if (isNetworkAndImsReady()) {
                            groupChatRequester.addGroupMembers(threadId, dwGroupId, memberUri.split(","));
                        }
                    }
                    logger.debug("reAddGroupMemberInList: readd member=" + memberUri);
                }
            }

        }
        // The list is cleared and dropped from the resend map whether or not the requests were
        // sent, so items skipped while the network or IMS isn't ready are not retried.
        messageList.clear();
        MessageResendManager.getGroupMessageMap().remove(Long.valueOf(threadId));
        bRet = true;
        return bRet;
    }

    private boolean reUpdateServerTopic(long threadId, long dwGroupId) {
        boolean bRet = false;
        String serverSubject = addressByThreadId.get(Long.valueOf(threadId));
    	logger.debug("reUpdateServerTopic: threadId=" + threadId + ",serverSubject=" + serverSubject);

        if (null == serverSubject) {
            return bRet;
        }

        // With no in-memory entry the method returns before the remove below, so the cached
        // subject stays for a later call.
        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reUpdateServerTopic exsitgroup == null");
            return bRet;
        } else {
        	logger.debug("reUpdateServerTopic exsitgroup.getName()" + exsitgroup.getName() + "exsitgroup.getChairMan()" + exsitgroup.getChairMan());
            // The local entry, listeners and database are updated even when the network isn't
            // ready; only the server request is skipped.
            exsitgroup.setServerSubject(serverSubject);
            exsitgroup.setSubject(serverSubject);

            if (1 == exsitgroup.getType()) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }

            if (isNetworkAndImsReady()) {
                groupChatRequester.modifyGroupSubject(threadId, dwGroupId, serverSubject);
            }

            for (ChatGroupListener listener : listeners) {
                listener.onChatGroupSubjectChange(exsitgroup.getName(), serverSubject);
            }
            MessageTable mtb = MessageTable.getInstance();
            mtb.updateGroupSubject(threadId, exsitgroup.getChairMan(), serverSubject);

            bRet = true;
        }

        addressByThreadId.remove(Long.valueOf(threadId));
        return bRet;
    }

    private boolean reModifyDispName(long threadId, long dwGroupId) {
        boolean bRet = false;
        String displayName = displayNames.get(Long.valueOf(threadId));

        logger.debug("reModifyDispName: threadId=" + threadId + ",displayName=" + displayName);
        // An empty string is treated as nothing pending, and it also stays in the map.
        if (TextUtils.isEmpty(displayName)) {
            return bRet;
        }

        // As in reUpdateServerTopic, a missing entry leaves the pending display name in the map.
        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reModifyDispName exsitgroup == null");
            return bRet;
        } else {
            exsitgroup.setDisplayName(displayName);

            if (isNetworkAndImsReady()) {
                groupChatRequester.modifyDisplayName(threadId, dwGroupId, displayName);
            }

            bRet = true;
        }

        displayNames.remove(Long.valueOf(threadId));
        return bRet;
    }

    private boolean reTransferGrpRight(long threadId, long dwGroupId) {
        boolean bRet = false;
        String newContri = groupContributionIds.get(Long.valueOf(threadId));
        logger.debug("reTransferGrpRight: threadId=" + threadId + ",nextChairman=" + newContri);
        if (TextUtils.isEmpty(newContri)) {
            return bRet;
        }

        // A missing entry leaves the pending chairman in the map for a later call.
        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reTransferGrpRight exsitgroup == null");
            return bRet;
        } else {
            logger.debug("reTransferGrpRight exsitgroup != null");
            exsitgroup.setChairMan(newContri);

            if (isNetworkAndImsReady()) {
                groupChatRequester.transferChairman(threadId, dwGroupId, newContri);
            }

            bRet = true;
        }

        groupContributionIds.remove(Long.valueOf(threadId));
        return bRet;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean reRemoveGroupMemberInList(long threadId) {
        boolean bRet = false;
        GroupSession groupSession = groupSessions.get(threadId);

        if (null != groupSession) {
            MessageTable mtb = MessageTable.getInstance();
            ChatGroupEntry ccgEntry = mtb.getChatGroupEntryByThreadId(threadId);
            // With no database entry the session is kept and false is returned, so a later call
            // can retry.
            if (null == ccgEntry)
                return bRet;

            long dwGroupId = ccgEntry.getGroupId();

            List memberlist = groupSession.getMembers();
            if ((null != memberlist)) {
                logger.debug("reRemoveGroupMemberInList: memberList.size() = " + memberlist.size());
            }
            if ((null != memberlist) && (memberlist.size() > 0)) {
                String members[] = new String[memberlist.size()];

                int i = 0;
                for (Iterator it = memberlist.iterator(); it.hasNext(); i++) {
                    GroupMember gpMem = (GroupMember) it.next();
                    logger.debug("reRemoveGroupMemberInList: member.getRcsUri() = " + gpMem.getRcsUri());
                    members[i] = gpMem.getRcsUri();
                }
                if (isNetworkAndImsReady()) {
                    groupChatRequester.removeGroupMembers(threadId, dwGroupId, members);
                }
            }
            // The session is cleared even when the removal request was not sent.
            groupSession.clear();
            groupSessions.remove(Long.valueOf(threadId));
            bRet = true;
        }
        return bRet;
    }

    // add to local-db
    @Override
    public void onReceiveLocationMessage(String pcRemoteUri, String pcLocalId, String pcFilePath, String scLocalFilePath, String bResult, boolean scContenType) {
    	String senderUri = MessageUtil.getUriUserPart(pcLocalId);
        logger.debug("Receive Location MessageEntry: globalMsgId=" + pcRemoteUri + ", InSenderUri=" + pcLocalId + ", pcLocation =" + scLocalFilePath + ",senderUri =" + senderUri);
        String pcLocaltion = scLocalFilePath;
        int end = scLocalFilePath.indexOf("&version=1.0");

        // Reversal runs only when autoResendEnabled is false and the content lacks "&version=1.0";
        // the part before "&subTitle=" is used, or the whole string if that part is empty.
        // scLocalFilePath must not be null.
        if (!autoResendEnabled && end < 0) {
            String[] loc = scLocalFilePath.split("&subTitle=");
            if(!TextUtils.isEmpty(loc[0])) {
                pcLocaltion = MessageUtil.reverseLocation(loc[0]);
            } else {
                pcLocaltion = MessageUtil.reverseLocation(scLocalFilePath);
            }
        }

        logger.debug("Receive Location: content=" + pcLocaltion + ", end=" + end + ", bIsNewVersion =" + autoResendEnabled);
        MessageTable mtb = MessageTable.getInstance();

        long threadId = mtb.getOrCreateThreadId(senderUri);
        // The stored text carries the "[Location]" prefix; listeners get the location without it.
        final long msgId = mtb.addIncomingLocationMessage(threadId, senderUri, "[Location]" + pcLocaltion,
                pcRemoteUri, bResult, scContenType);
        for (final ChatGroupListener l : listeners) {
            l.onReceiveLocationMessage(msgId, threadId, senderUri, pcFilePath, pcLocaltion, bResult);
        }
        // pcFilePath is used as the sender display name, with chat type 1.
        broadcastIncomingMessage2(pcFilePath, msgId, 1);
    }

    @Override
    public void onReceiveMissCall(final int sessionId, final String rcsUri,
            final String displayName, final String faxFilePath,
            final String timeString, final long callTime) {
        for (final ChatGroupListener l : listeners) {
            l.onReceiveMissCall(sessionId, rcsUri, displayName, faxFilePath, timeString, callTime);
        }
    }

    private void broadCastMessageStatusChangeEvent2(long conversationId, int action) {
        LogApi.d("IM_ChatManager",
                "broadCastMessageStatusChangeEvent() msg_id:" + conversationId + ", chatType:" + action);

        MessageTable messageTable = MessageTable.getInstance();

        // conversationId is passed as the message id and action as the chat type.
        Message msg = messageTable.getMessageByMessageId(conversationId, action);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastIncomingMessage2(String scSenderName, long msgId, int scChatType) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingMessage() msgId:" + msgId + ", chatType:" + scChatType);

        MessageTable messageTable = MessageTable.getInstance();
        Message msg = messageTable.getMessageByMessageId(msgId, scChatType);
        // The broadcast is sent even when msg is null; the name is overridden only for a non-empty
        // name and a message with a peer.
        if (!TextUtils.isEmpty(scSenderName) && null != msg && null != msg.getPeer()) {
            msg.getPeer().setName(scSenderName);
        }

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", msg);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastIncomingMessageWithSender(String scSenderName, Message msg, int scChatType) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingMessage() senderName:" + scSenderName + ", chatType:" + scChatType);

        if (!TextUtils.isEmpty(scSenderName) && null != msg) {
            msg.getPeer().setName(scSenderName);
        }

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastIncomingFileMsgExt2(String senderName, long msgId) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingFileMsgExt() msgId:" + msgId);

        FileMessageExt fileMsgExt = MessageConversation.getFileMsgExtFromMsgId(msgId);
        if (null == fileMsgExt) {
            LogApi.e("IM_ChatManager", "broadcastIncomingFileMsgExt fielMsgExt is null");
            return;
        }
        // The file timer is set before the broadcast; with no extension no broadcast is sent.
        fileMsgExt.setFileTimerTask();
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", fileMsgExt);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void singleInviteAccept(String address) {
        String invitor = SysApi.PhoneUtils.getOnlyUri(address);

        long sessionId = 0;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(invitor)) {
            // All three pending entries are removed on every call, even if nothing is sent, so a
            // second accept or decline for the same invitor finds nothing.
            sessionId = this.globalGroupIds.remove(invitor).longValue();
        }
        String convId = null;
        if (this.convIds != null && this.convIds.containsKey(invitor)) {
            convId = (String) this.convIds.remove(invitor);
        }
        String uri = null;
        if (this.chatUriByKey != null && this.chatUriByKey.containsKey(invitor)) {
            uri = this.chatUriByKey.remove(invitor);
        }
        logger.debug("singleInviteAccept pcUri:" + uri + " dwSessId = " + sessionId);
        if ((sessionId > 0) && (!TextUtils.isEmpty(uri))
                && isNetworkAndImsReady()) {
            this.groupChatRequester.acceptSingleInvite(sessionId, uri, convId);
        }
    }

    public void singleInviteDecline(String address) {
        String invitor = SysApi.PhoneUtils.getOnlyUri(address);

        long sessionId = 0;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(invitor)) {
            sessionId = this.globalGroupIds.remove(invitor).longValue();
        }
        String convId = null;
        if (this.convIds != null && this.convIds.containsKey(invitor)) {
            convId = (String) this.convIds.remove(invitor);
        }
        String uri = null;
        if (this.chatUriByKey != null && this.chatUriByKey.containsKey(invitor)) {
            uri = this.chatUriByKey.remove(invitor);
        }
        logger.debug("singleInviteDecline pcUri:" + uri + " dwSessId = " + sessionId);
        if ((sessionId > 0) && (!TextUtils.isEmpty(uri))) {
            logger.debug("singleInviteDecline 00 mChatUri:" + this.chatUriByKey + " dwSessId = " + sessionId);
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.declineSingleInvite(sessionId, uri, convId);
            }
        }
    }

    public void groupInviteAccept(String groupId) {
        Long sessionId = Long.valueOf(0L);
        Long group_Id = Long.valueOf(0L);
        String chatUri = null;
        String address = null;
        // Only a pending session id lets the accept go on; the conversation id, group id and chat
        // URI are consumed only in that case.
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(groupId)) {
            sessionId = (Long) this.globalGroupIds.remove(groupId);
            if (this.conversationGroupIds != null && this.conversationGroupIds.containsKey(groupId)) {
                group_Id = (Long) this.conversationGroupIds.remove(groupId);
            }
            if (this.chatUriByKey != null && this.chatUriByKey.containsKey(groupId)) {
                chatUri =(String)this.chatUriByKey.remove(groupId);
            }
            if (this.addressByGlobalId != null && this.addressByGlobalId.containsKey(groupId)) {
                address =(String)this.addressByGlobalId.remove(groupId);
            }
            logger.info("groupInviteAccept groupId:" + groupId + " dwSessId = " + sessionId + " convId = " + address + "chatUri = " + chatUri);

            if ((sessionId.longValue() > 0) && (group_Id.longValue() > 0)
                    && (!TextUtils.isEmpty(groupId))) {
                ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(groupId);
                logger.debug("groupInviteAccept pcGlobalGrpId:" + groupId);
                if (null == globalEntry) {
                    // Lookup order is global group id, then conversation id (held in address),
                    // then chat URI.
                    globalEntry = MessageTable.getInstance().getChatGroupEntryConversationId(address);
                }
                if (null == globalEntry) {
                    globalEntry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
                }

                if (null == globalEntry) {
                    //创建threadid
                    long threadId = createGroupInvite(sessionId.longValue(),
                            group_Id.longValue(), groupId);
                    // The thread id is used even if resetGroupThreadId failed inside
                    // createGroupInvite.
                    MessageTable.getInstance().updateThreadTime(threadId, System.currentTimeMillis());

                }
              //重新return去更新一下
                globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(groupId);
                if (null == globalEntry) {
                    logger.debug("groupInviteAccept null == globalEntry error");
                    return;
                } else {
                    // Stays empty when no chat URI was pending; the invitor is then added only if
                    // the member map and own-address check let it through.
                    String scInvitor = "";
                    if(!TextUtils.isEmpty(chatUri)) {
                        scInvitor = SciCfg.getUriUserPart(chatUri);
                    }
                    HashMap<String, GroupMember> memberHash = MessageTable
                            .getInstance().getGroupMemberHashByThreadId(globalEntry.getThreadId());
                    String initorTmp = SysApi.PhoneUtils.getOnlyUri(scInvitor);
                    String myAddress = MessageTable.getInstance()
                            .getMyAddress();
                    if ((!memberHash.containsKey(initorTmp))
                            && (!SciCfg.compareUri(myAddress, scInvitor))) {
                        logger.debug("groupInviteAccept scInvitor = " + chatUri + ",after adjust number = " + scInvitor);
                        MessageTable.getInstance().addGroupChatMember(
                                globalEntry.getThreadId(), null, scInvitor, 0, 0);
                    }
                    logger.debug("groupInviteAccept getOnlyUri initorTmp = " + initorTmp);
                    compareGroupPartpLstMember(globalEntry,
                            group_Id.longValue(), initorTmp);
                    if (isNetworkAndImsReady()) {
                        this.groupChatRequester.acceptGroupInvite(sessionId.longValue(),
                            group_Id.longValue(), groupId, address);
                    }
                }
            } else {
                logger.info("groupInviteAccept return,abort accept");
                return;
            }
        } else {
            logger.debug("groupInviteAccept not containsKey groupId:" + groupId);
            // No pending session means the invite is gone; a non-empty id is handed to
            // onGroupChatCanceled.
            if (!TextUtils.isEmpty(groupId)) {
                onGroupChatCanceled(groupId);
            }
        }

    }

    public void groupInviteReject(String globalGrpId, long u4Reasoncode) {

        Long sessionId = 0L;
        Long group_Id = 0L;
        String convId = null;
        // Each entry is removed independently, so a partly filled set is still cleared; the reject
        // is sent only when session id and group id are both above 0.
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(globalGrpId)) {
            sessionId = this.globalGroupIds.remove(globalGrpId);
        }
        if (this.conversationGroupIds != null && this.conversationGroupIds.containsKey(globalGrpId)) {
            group_Id = this.conversationGroupIds.remove(globalGrpId);
        }
        if (this.addressByGlobalId != null && this.addressByGlobalId.containsKey(globalGrpId)) {
            convId = this.addressByGlobalId.remove(globalGrpId);
        }
        logger.debug("groupInviteReject groupId:" + globalGrpId + " dwSessId = " + sessionId + "reason =" + u4Reasoncode + " convId = " + convId);

        if ((sessionId > 0) && (group_Id > 0) && (!TextUtils.isEmpty(globalGrpId))) {
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.rejectGroupInvite(sessionId.longValue(), group_Id.longValue(), globalGrpId, u4Reasoncode, convId);
            }
        }

    }

    @Override
    public void onReceiveSingleInvite(long sessionId, String chatUri, String convId) {
        boolean supportMultiDev = false;
        if (RcsConfig.isEnabled("CFG_IS_SUPT_MULTI_DEV")) {
            LogApi.i("IM_ChatManager", "onReceiveSingleInvite support Multi-Dev");
            supportMultiDev = true;
        }
        String globalMsgId = SciIm.getGlobalMsgIdBySessId(sessionId);
        // queryMsgId gives the same value as pendingThreadId (-1) when no message matches; any
        // other value means the message exists locally, so the SDK accepts directly and no pending
        // state is stored.
        if (supportMultiDev && Messaging.getSupDb() && !TextUtils.isEmpty(globalMsgId)) {
            long msgId = queryMsgId(globalMsgId);
            // the message already exists locally, so the invitation is accepted at once
            if (pendingThreadId != msgId) {
                LogApi.e("IM_ChatManager",
                        "onReceiveSingleInvite there is already a message with the same globalMsgId : "
                        + globalMsgId + " SDK should accept the invitation");
                SciIm.imInviteAccept(sessionId, chatUri, convId);
                return;
            }
        }
        // Keyed by invitor URI, so a second invite from the same invitor replaces the first one's
        // session, conversation id and chat URI.
        String invitor = SysApi.PhoneUtils.getOnlyUri(chatUri);
        this.globalGroupIds.put(invitor, sessionId);
        this.convIds.put(invitor, convId);
        this.chatUriByKey.put(invitor, chatUri);
    }

    @Override
    public void onReceiveGroupInvite(long sessionId, long groupId, String globalGrpId, String subject,
            String inviterUri, String convId, String chatUri) {
        logger.debug("onReceiveGroupInvite sendBroadcast pcGlobalGrpId:" + globalGrpId + ", pcUri" + inviterUri + " chatUri : " + chatUri);
        // These three entries are stored before any reject or accept decision, because
        // groupInviteReject below reads and removes them; moving the puts after that call would
        // send the reject with session and group id 0, which it never sends.
        this.globalGroupIds.put(globalGrpId, sessionId);
        this.conversationGroupIds.put(globalGrpId, groupId);
        this.addressByGlobalId.put(globalGrpId, convId);
        if (Messaging.getInstance().getIsNeedToRejectInvitationWhenExitGroup()) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup");
            if (isAlreadyExitTheGroup(globalGrpId)) {
                LogApi.e("IM_ChatManager",
                        "onReceiveGroupInvite isAlreadyExitTheGroup, just reject the invite, pcGlobalGrpId + " + globalGrpId
                        + " pcSubject : " + subject + " pcUri : " + inviterUri);
                groupInviteReject(globalGrpId, 1L);
                return;
            }
            // With the reject-on-exit setting on and the network ready, the invite is accepted at
            // once with no broadcast, and the entries put above stay in the maps; if the network
            // isn't ready the normal flow below runs.
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.acceptGroupInvite(sessionId, groupId, globalGrpId, convId);
                return;
            }
        }
        // When the group's state is 6 the invite is rejected with reason code 1 and the thread is
        // marked ready, with no broadcast.
        if (!getIdleExitGrpSendBye()) {
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
            if (getGroupChatStateByGroupEntry(globalEntry) == 6) {
                groupInviteReject(globalGrpId, 1L);
                MessageTable.getInstance().markChatGroupStatusAsReady(globalEntry.getThreadId());
                return;
            }
        }
        boolean supportMultiDev = false;
        String groupName = null;
        if (RcsConfig.isEnabled("CFG_IS_SUPT_MULTI_DEV")) {
            supportMultiDev = true;
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite support Multi-Dev, need save Group Info");
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
            if (globalEntry != null) {
                long threadId = globalEntry.getThreadId();
                MessageTable.getInstance().saveScGroupId(threadId, sessionId);
            } else {
                LogApi.i("IM_ChatManager", "onReceiveGroupInvite save Group Info");
                // A new entry gets a generated name and a placeholder text message of type 27;
                // when the entry already exists only the session id is saved and groupName stays
                // null.
                groupName = MessageTable.getInstance().generateGroupName();
                long threadId = MessageTable.getInstance()
                        .addIncomingChatGroupEntry(0L, sessionId, groupName, globalGrpId, chatUri, subject,
                        System.currentTimeMillis(), null, null, null, 0);
                MessageTable.getInstance().resetGroupThreadId(threadId, threadId);
                long currentTime = System.currentTimeMillis();
                MessageTable.getInstance()
                        .addIncomingTextGroupMessage(threadId, "", "receive a group invitation", null,
                        currentTime, true, null, null, 27, 0);
            }
        }
        // For group invites this map holds the inviter URI, not the chatUri parameter;
        // groupInviteAccept reads it back as chatUri to find the invitor to add as a member.
        this.chatUriByKey.put(globalGrpId, inviterUri);
        String chairMan = MessageUtil.getUriUserPart(inviterUri);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(globalGrpId);
        conversation.setServerSubject(subject);
        conversation.setSubject(subject);
        conversation.setChairMan(chairMan);
        conversation.setTime(System.currentTimeMillis());
        if (supportMultiDev) {
            // groupName is null here when the entry already existed, so the group ID is set to
            // null.
            conversation.setGroupID(groupName);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_INVITE");
        // Receivers must read the extra under the key "conversion" as spelled here.
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGroupChatNotFound(long dwGroupId, long sessionId, String globalGrpId, String convId) {
        LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId = " + dwGroupId + " pcGlobalGrpId = " + globalGrpId);
        // Lookup order: in-memory entry by dwGroupId, then database by global group id, then by
        // conversation id; empty ids are not queried.
        ChatGroupEntry groupEntry = groupEntries.get(dwGroupId);
        if (groupEntry == null && !TextUtils.isEmpty(globalGrpId)) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
        }
        if (groupEntry == null && !TextUtils.isEmpty(convId)) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryConversationId(convId);
        }
        if (groupEntry == null) {
            LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId=" + dwGroupId + " Entry is null");
        } else {
            long threadId = groupEntry.getThreadId();
            LogApi.d("IM_ChatManager", "onGroupChatNotFound threadId = " + threadId);
            handleGroupReCreate(threadId, true);
        }
    }

    private long createGroupInvite(long sessionId, long groupId, String globalGrpId) {
        String groupName = MessageTable.getInstance().generateGroupName();
        // Both the conversation id and the contribution id are freshly generated, independent of
        // the invite.
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String contributionId = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance()
                .addIncomingChatGroupEntry(0L, sessionId, groupName, globalGrpId, "", "", System.currentTimeMillis(),
                contributionId, conversationId, null, 0);
        if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
            LogApi.d("IM_ChatManager", " createGroupInvite fail hreadid:" + threadId);
        } else {
            // Auto-join happens only when the shared static flag is set and the row can be read
            // back by global group id.
            if (autoCreateGroupChat) {
                ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
                if (globalEntry != null) {
                    joinGroupChat(globalEntry, groupId, 0, false);
                }
            }
            LogApi.d("IM_ChatManager", "createGroup thread_id:" + threadId);
        }
        return threadId;
    }
}
