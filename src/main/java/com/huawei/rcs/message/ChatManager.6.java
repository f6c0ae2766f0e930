package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives group-chat events from the SciIm stack, keyed by scGroupId, and maps them to stored
 * ChatGroupEntry rows through groupEntries. The listener list and imEventListener are static, so
 * every instance reports to the same listeners.
 */
public class ChatManager implements ChatEventListener {
    private static final List<ChatGroupListener> listeners = new ArrayList<>();
    private static MessageResendManager imEventListener = null;
    private static boolean initialized = false;
    protected static final HashMap<String, String> sharedValues = new HashMap<>();
    private Context context;
    private Logger logger = Logger.getLogger("IM_ChatManager");
    private long currentThreadId = -1L;
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<>();
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<>();
    HashMap<Long, GroupChatItem> groupChatItems = new HashMap<>();
    private GroupChatRequester groupChatRequester = null;
    private String currentUri = null;
    private boolean isLocalDevice = true;
    private boolean isFirstStart = true;
    private boolean isRunning = false;
    private HashMap<String, Long> globalGroupIds = new HashMap<>();
    private HashMap<String, String> chatUriByKey = new HashMap<>();
    private HashMap<String, Long> conversationGroupIds = new HashMap<>();
    private HashMap<Long, String> addressByThreadId = new HashMap<>();
    private HashMap<Long, String> displayNames = new HashMap<>();
    private HashMap<Long, String> groupContributionIds = new HashMap<>();

    /**
     * Incoming text messages go through this single thread, so they are stored and reported in
     * arrival order. The location and group lifecycle callbacks run on the caller's thread
     * instead.
     */
    private ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
    private String[] groupMembersArray = null;

    @Override
    public void onReceiveIncomingGroupMessage(final long scGroupId, final String senderName, final String senderNum, final String text, final String globalMsgId, final String pcMsgDateTime, final String referredByUri, final int msgStatus) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // When the extension is supported and referredByUri is set, the group is resolved
                // from referredByUri rather than from scGroupId.
                if ((Messaging.getInstance().getIsSuptPrvImExt()) && (referredByUri != null)) {
                    onReceiveIncomingGroupMessageExt(scGroupId, senderName, senderNum, text, globalMsgId, pcMsgDateTime, referredByUri);
                } else {
                    logger.debug("onReceiveIncomingGroupMessage : scGroupId = " + scGroupId +
                            ", senderName = " + senderName + ", senderNum = " + senderNum);
                    ChatGroupEntry entry = groupEntries.get(scGroupId);
                    // A message for an scGroupId with no live entry is dropped and never stored.
                    if (entry == null) {
                        logger.debug("onReceiveIncomingGroupMessage: dwGroupId=" + scGroupId + " Entry is null");
                        return;
                    }
                    logger.debug("sa_ImReceiveGrouopMsgOk: globalMsgId= " + globalMsgId + " groupId = " + scGroupId + " topic = " + entry.getTopic());
                    String groupName = entry.getGroupName();
                    String topic = entry.getTopic();
                    long threadId = entry.getThreadId();
                    boolean isDisplayInChatList = isActiveGroup(groupName);

                    // The stored nickname is updated only when both the name and the number are
                    // present. Listeners get type 2 with the changed members.
                    if ((!TextUtils.isEmpty(senderName)) && (!TextUtils.isEmpty(senderNum))) {
                        List<PeerInfo> infos = MessageTable.getInstance().updateSingleGroupMemberNickName(threadId, senderNum, senderName);

                        if (infos != null) {
                            for (ChatGroupListener listener : listeners) {
                                listener.onChatGroupPartpInfoChange(groupName, 2, infos);
                            }
                        }
                    }
                    // The local receive time is the stored timestamp. The sender's pcMsgDateTime
                    // is kept alongside it, not used in its place.
                    long now = System.currentTimeMillis();
                    long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, senderNum, text, globalMsgId, now, isDisplayInChatList, pcMsgDateTime, referredByUri, msgStatus, 0);
                    for (ChatGroupListener listener : listeners) {
                        listener.onReceiveIncomingGroupMessage(messageId, entry.getThreadId(), groupName, topic, senderNum, senderName, text, now);
                    }
                    // Flag 1 makes a group that was hidden from the chat list show again once a
                    // message arrives.
                    MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

                    notifyIncomingMessage(null, messageId, 2);
                }
            }
        };
        this.eventExecutor.execute(task);
    }

    public void onReceiveIncomingGroupMessageExt(final long scGroupId, final String peerUri, final String senderNum, final String text, final String pcGlobalMsgId, final String pcMsgDateTime, final String referredByUri) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                logger.debug("onReceiveIncomingGroupMessageExt : scGroupId = " + scGroupId + ", peerUri = " + peerUri + ", senderNum = " + senderNum + ", text = " + text + ", pcGlobalMsgId = " + pcGlobalMsgId + ", pcMsgDateTime = " + pcMsgDateTime + ", refferedByUri = " + referredByUri);
                // A group that cannot be resolved or recreated from referredByUri aborts the
                // message without storing it.
                ChatGroupEntry info = RecreateGroupChatExt(referredByUri, null, null, null);
                if (info == null) {
                    logger.error("onReceiveIncomingGroupMessageExt: info is null");
                    return;
                }

                String groupName = info.getGroupName();
                String topic = info.getTopic();
                long threadId = info.getThreadId();

                boolean isDisplayInChatList = isActiveGroup(groupName);
                long now = System.currentTimeMillis();
                // The status is always stored as 0 here, unlike the normal path, which passes
                // msgStatus through.
                long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, peerUri, text, pcGlobalMsgId, now, isDisplayInChatList, pcMsgDateTime, referredByUri, 0, 0);
                for (ChatGroupListener listener : listeners) {
                    // peerUri is passed in the sender-name position, since this path has no sender
                    // name.
                    listener.onReceiveIncomingGroupMessage(messageId, threadId, groupName, topic, senderNum, peerUri, text, now);
                }
                MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
                notifyIncomingMessage(null, messageId, 2);
            }
        };
        this.eventExecutor.execute(task);
    }

    /**
     * This runs on the caller's thread, so its ordering relative to text messages queued on
     * eventExecutor is not guaranteed.
     */
    @Override
    public void onReceiveIncomingGroupLocationMessage(long scGroupId, String senderName, String senderNum, String latlongAddr, String globalMsgId, String pcMsgDateTime) {
        logger.debug("onReceiveIncomingGroupLocationMessage : scGroupId = " + scGroupId + ", senderName = " + senderName + ", senderNum = " + senderNum + ", text = " + latlongAddr + "pcMsgDateTime = " + pcMsgDateTime);
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if (entry == null) {
            logger.debug("onReceiveIncomingGroupLocationMessage: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }
        logger.debug("sa_ImReceiveGrouopLocationOk: globalMsgId= " + globalMsgId + " groupId = " + scGroupId + " topic = " + entry.getTopic());

        String groupName = entry.getGroupName();
        String topic = entry.getTopic();
        long threadId = entry.getThreadId();
        boolean isDisplayInChatList = isActiveGroup(groupName);
        long now = System.currentTimeMillis();
        long messageId = MessageTable.getInstance().addIncomingLocationGroupMessage(threadId, senderNum, latlongAddr, globalMsgId, now, isDisplayInChatList, pcMsgDateTime, 0);
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveIncomingGroupLocationMessage(messageId, entry.getThreadId(), groupName, topic, senderNum, senderName, latlongAddr, now);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

        notifyIncomingMessage(null, messageId, 2);
    }

    @Override
    public void onGroupChatCreated(long scGroupId, long errCode, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId) {
        this.logger.debug("onGroupChatCreated: dwGroupId = " + scGroupId + " pcGlobalGrpId = " + globalGroupId + " pcChatUri = " + chatUri + " pcContId = " + contributionId + " pcReplyToContId = " + replyToContributionId);
        ChatGroupEntry entry = null;
        // The lookup tries the global group id, then the conversation id, then the chat URI, and
        // the first match wins. No lookup happens when globalGroupId is empty.
        if (!TextUtils.isEmpty(globalGroupId)) {
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (entry == null) {
                this.logger.error("onGroupChatCreated: dwGroupId=" + scGroupId + " info is null error");
                return;
            }
        }
        this.groupEntries.put(scGroupId, entry);
        if (entry != null) {
            long threadId = entry.getThreadId();
            // Persisting scGroupId on the thread lets later stack events be matched to this
            // conversation.
            MessageTable.getInstance().saveScGroupId(threadId, scGroupId);

            this.logger.debug("onGroupChatCreated: dwGroupId=" + scGroupId + " get ChatGroupEntry OK");
            if (!TextUtils.isEmpty(globalGroupId)) {
                MessageTable.getInstance().saveGroupGlobalGroupId(threadId, globalGroupId, chatUri);
                MessageTable.getInstance().saveGroupContributionId(threadId, contributionId);
                MessageTable.getInstance().saveGroupReplyToContributionId(threadId, replyToContributionId);

                entry.setContributionId(contributionId);
                entry.setReplyToContributionId(replyToContributionId);
                entry.setGlobalGroupId(globalGroupId);
                entry.setChatUri(chatUri);

                // On a non-local device, a group that is not yet ready (status 1) takes its member
                // list from the stack. A list id of 0 or less means the stack has none.
                if ((!this.isLocalDevice) && (entry.getStatus() != 1)) {
                    long memberListId = SciIm.imGetPartpLstIdC(scGroupId);
                    if (0L < memberListId) {
                        loadGroupMembers(entry, memberListId, 0, false);
                    }
                }
            }
            // The group is marked ready before the queues are replayed below, so the replay sends
            // into a live session.
            MessageResendManager.onGroupReady(threadId);
            // Replay operations that were queued while the group session was being set up
            if (this.isLocalDevice) {
                // With no per-group queue, resending is handed to the shared resend manager. Each
                // later queue is replayed only if it holds something.
                if (this.groupMessageLists.size() == 0) {
                    imEventListener.reSendGroupMsgsForCreated();
                } else {
                    resendGroupMessageLists(threadId, scGroupId);
                }
                if (MessageResendManager.getPendingMessageLists().size() != 0) {
                    resendPendingMessages(threadId, scGroupId);
                }
                if (this.addressByThreadId.size() != 0) {
                    resendAddressUpdates(threadId, scGroupId);
                }
                if (this.displayNames.size() != 0) {
                    resendDisplayNameUpdates(threadId, scGroupId);
                }
                if (this.groupContributionIds.size() != 0) {
                    resendContributionUpdates(threadId, scGroupId);
                }
                // This must run after every queue has been replayed.
                finishResend(threadId);
            } else {
                // A non-local device replays only the message and pending queues, and does it
                // unconditionally. Address, display-name and contribution updates are not replayed
                // here.
                resendGroupMessageLists(threadId, scGroupId);
                resendPendingMessages(threadId, scGroupId);
                finishResend(threadId);
            }
            // Status 6 means the user left while the session was being set up. The BYE is sent
            // now, the group is marked ready (1), and listeners do not get onChatGroupCreated.
            if (entry.getStatus() == 6) {
                this.logger.debug("The user has exited this group, so need to send BYE");
                exitGroupChat(entry.getGroupName(), false, false);
                MessageTable.getInstance().markChatGroupStatusAsReady(entry.getThreadId());
                entry.setStatus(1);
            } else {
                if (entry.getStatus() != 1) {
                    MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
                    entry.setStatus(1);
                }
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupCreated(entry.getGroupName(), entry.getGlobalGroupId());
                }
                this.logger.debug("onGroupChatCreated: dwGroupId=" + scGroupId + " function end ok");
            }
        }
    }

    @Override
    public void onGroupChatCreatedError(long threadId) {
        this.logger.debug("onGroupChatCreatedError: threadId = " + threadId);
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (info == null) {
            this.logger.debug("onGroupChatCreatedError: threadId = " + threadId + " Entry is null");
            return;
        }

        // The recreate error is reported only if a queue actually held messages for this thread.
        // onChatGroupDeleted is always reported, as abnormal with reason 1.
        MessageResendManager.onGroupFailed(threadId);
        boolean queRemoved = false;
        if (this.removeGroupMessageList(threadId) != null) {
            queRemoved = true;
        }
        if ((MessageResendManager.getPendingMessageLists().remove(Long.valueOf(threadId)) != null)) {
            queRemoved = true;
        }
        // Outbox messages still marked as sending are failed so they do not stay in sending.
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);
        for (ChatGroupListener listener : listeners) {
            if (queRemoved) {
                listener.onChatGroupReCreatedError(info.getGroupName(), info.getGlobalGroupId());
            }
            listener.onChatGroupDeleted(info.getGroupName(), info.getGlobalGroupId(), false, 1);
        }
    }

    /**
     * Unlike onGroupChatCreatedError, this always reports onChatGroupReCreatedError and never
     * reports onChatGroupDeleted.
     */
    public void onGroupChatCreatedFailed(ChatGroupEntry entry) {
        if (entry == null) {
            this.logger.error("onGroupChatCreatedFailed: entry == null error.");
            return;
        }
        this.logger.debug("onGroupChatCreatedFailed: threadId = " + entry.getThreadId());
        MessageResendManager.onGroupFailed(entry.getThreadId());
        removeGroupMessageList(entry.getThreadId());
        MessageResendManager.getPendingMessageLists().remove(Long.valueOf(entry.getThreadId()));
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(entry.getThreadId());
        for (ChatGroupListener listener : listeners) {
            listener.onChatGroupReCreatedError(entry.getGroupName(), entry.getGlobalGroupId());
        }
    }

    @Override
    public void onGroupChatDeleted(long scGroupId, long reserved, long errCode, long dwNotAllowReJoin, String globalGroupId, String conversationId) {
        this.logger.debug("onGroupChatDeleted: dwGroupId = " + scGroupId + " errCode = " + errCode + " dwNotAllowReJoin : " + dwNotAllowReJoin);
        // The lookup tries the live session map, then the global group id, then the conversation
        // id.
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if ((entry == null) && (!TextUtils.isEmpty(globalGroupId))) {
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
        }
        if ((entry == null) && (!TextUtils.isEmpty(conversationId))) {
            entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
        }
        if (entry == null) {
            this.logger.debug("onGroupChatDeleted: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }

        long threadId = entry.getThreadId();

        boolean queRemoved = false;
        if (removeGroupMessageList(threadId) != null) {
            queRemoved = true;
        }
        if (entry.getStatus() != 3) {
            String entryGlobalId = entry.getGlobalGroupId();
            // A group without a global id was never set up on the server. It is ended and gets a
            // create-failed tip instead of an ended tip.
            if ((entryGlobalId == null) || ("".equals(entryGlobalId))) {
                boolean isDisplayInChatList = isActiveGroup(entry.getGroupName());
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                MessageTable.getInstance().addGroupCreateFailedTip(threadId, isDisplayInChatList);
            }
        }

        // The session mapping is removed before the failure reason is worked out, so the early
        // returns below still leave it removed.
        this.groupEntries.remove(Long.valueOf(scGroupId));
        onGroupChatRemoveSession(String.valueOf(scGroupId));

        int failReason;
        // Error codes 25 and 26 end the group: failReason becomes 2 for 25 and 3 for 26.
        // isDeletedNormally is true only for 0, 25 and 26.
        if ((25L != errCode) && (26L != errCode)) {
            // A no-rejoin flag of 1 with multi-device enabled reports reason 4.
            if ((1L == dwNotAllowReJoin) && (FeatureConfig.isEnabled("CFG_IS_SUPT_MULTI_DEV"))) {
                failReason = 4;
            } else {
                // A group that needs recreating is parked and the method returns early. Listeners
                // are not told, and neither the outbox nor the pending queue is failed or cleared.
                if (imEventListener.needRecreateGroup(threadId)) {
                    MessageResendManager.getRecreateGroups().put(threadId, entry);
                    this.logger.debug("onGroupChatDeleted: resend reCreate group = " + scGroupId + ", threadId = " + threadId);
                    return;
                }
                if (MessageResendManager.retryGroupEntries == null) {
                    MessageResendManager.retryGroupEntries = new ConcurrentHashMap<>();
                }
                // Error 23 records the entry for a later retry.
                if ((23L == errCode) && (MessageResendManager.retryGroupEntries != null)) {
                    MessageResendManager.retryGroupEntries.put(entry.getThreadId(), entry);
                }
                // Errors 24 and 10 go through onGroupChatCreatedFailed, which fails the outbox and
                // clears the queues but reports only the recreate error.
                if ((24L == errCode) || (10L == errCode)) {
                    onGroupChatCreatedFailed(entry);
                    return;
                }
                failReason = 1;
            }
        } else {
            boolean isDisplayInChatList = isActiveGroup(entry.getGroupName());
            MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
            MessageTable.getInstance().addGroupEndedTip(threadId, isDisplayInChatList);
            // An ended group never reports a recreate error, even if a queue was removed above.
            queRemoved = false;
            failReason = 25L == errCode ? 2 : 26L == errCode ? 3 : 1;
        }
        boolean isDeletedNormally = (errCode == 0L) || (errCode == 25L) || (errCode == 26L);
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);
        for (ChatGroupListener listener : listeners) {
            if (queRemoved) {
                listener.onChatGroupReCreatedError(entry.getGroupName(), entry.getGlobalGroupId());
            }
            listener.onChatGroupDeleted(entry.getGroupName(), entry.getGlobalGroupId(), isDeletedNormally, failReason);
        }
        this.logger.debug("sa_GroupCreate Failed or Deleted: dwGroupId = " + scGroupId + " globalGroupId = " + entry.getGlobalGroupId());
        // The pending queue is dropped last, after listeners have seen the deletion.
        MessageResendManager.getPendingMessageLists().remove(Long.valueOf(threadId));
    }

    /**
     * The key is the scGroupId as a decimal string. A key that is not present is ignored.
     */
    public void onGroupChatRemoveSession(String sessionKey) {
        if ((this.globalGroupIds != null) && (this.globalGroupIds.containsKey(sessionKey))) {
            this.globalGroupIds.remove(sessionKey);
        }
        if ((this.conversationGroupIds != null) && (this.conversationGroupIds.containsKey(sessionKey))) {
            this.conversationGroupIds.remove(sessionKey);
        }
        if ((this.chatUriByKey != null) && (this.chatUriByKey.containsKey(sessionKey))) {
            this.chatUriByKey.remove(sessionKey);
        }
    }

    @Override
    public void onGroupChatCanceled(long scGroupId, String globalGroupId) {
        onGroupChatRemoveSession(String.valueOf(scGroupId));
        onGroupChatCanceled(globalGroupId);
    }

    public void onGroupChatCanceled(String pcGlobalGrpId) {
        this.logger.debug("onGroupChatCanceled  sendBroadcast pcGlobalGrpId:" + pcGlobalGrpId);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(pcGlobalGrpId);
        conversation.setTime(System.currentTimeMillis());
        // This is a local broadcast, so only receivers in this app process get it. They must read
        // the extra under the key "conversion".
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_CANCELED");
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onGroupChatInvited(long scGroupId, String topic, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId) {
        this.logger.debug("onGroupChatInvited: groupId = " + scGroupId + " topic = " + topic + " globalGroupId = " + globalGroupId + " chatUri = " + chatUri + " conversationId = " + conversationId);
        // An invite for a group that is already stored rebinds the existing thread instead of
        // creating a new one.
        if (!TextUtils.isEmpty(globalGroupId)) {
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
            if (globalEntry == null) {
                globalEntry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (globalEntry == null) {
                globalEntry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (globalEntry != null) {
                long threadId = globalEntry.getThreadId();
                String groupName = globalEntry.getGroupName();

                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
                // The subject fields are filled only when empty, so a subject that is already set
                // is kept.
                if (TextUtils.isEmpty(globalEntry.getServerSubject())) {
                    MessageTable.getInstance().updateServerGroupSubject(threadId, topic);
                }
                if (TextUtils.isEmpty(globalEntry.getTopic())) {
                    MessageTable.getInstance().updateGroupSubject(threadId, topic);
                }
                MessageTable.getInstance().saveGroupChatUri(threadId, chatUri);
                MessageTable.getInstance().saveGroupContributionId(threadId, contributionId);
                // The conversation id is saved only when non-empty, so a blank invite does not
                // clear it. The chat URI and contribution ids are always overwritten.
                if (!TextUtils.isEmpty(conversationId)) {
                    MessageTable.getInstance().saveGroupConversationId(threadId, conversationId);
                }
                MessageTable.getInstance().saveGroupReplyToContributionId(threadId, replyToContributionId);

                this.groupEntries.put(scGroupId, globalEntry);
                // This one-element array receives the invalid member index from
                // updateGroupMembers. msgId -1 marks an update that does not come from a message.
                long[] pDwInvalidIdx = {0};

                long memberListId = SciIm.imGetPartpLstIdS(scGroupId);
                if (0L < memberListId) {
                    updateGroupMembers(globalEntry, memberListId, -1, pDwInvalidIdx);
                }
                if (!this.isLocalDevice) {
                    resendGroupMessageLists(threadId, scGroupId);
                    finishResend(threadId);
                }
                this.logger.debug("null != globalEntry onGroupChatInvited:dwGroupId = " + scGroupId + " groupName=" + groupName);
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupInvited(groupName, globalGroupId);
                }
                // Members queued for invitation are invited once and then cleared, whether or not
                // the network allowed the invite to be sent.
                if ((this.groupMembersArray != null) && (this.groupMembersArray.length > 0)) {
                    this.logger.debug("onGroupChatInvited:groupMembersArray.length=" + this.groupMembersArray.length);

                    if (isNetworkAndImsReady()) {
                        this.groupChatRequester.inviteMembers(threadId, globalEntry.getGroupAddress(), this.groupMembersArray);
                    }
                    this.groupMembersArray = null;
                }
                if (globalEntry.getStatus() != 1) {
                    MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
                    globalEntry.setStatus(1);
                }
                return;
            }
            this.logger.debug("onGroupChatInvited:dwGroupId = " + scGroupId + " pcGlobalGrpId=" + globalGroupId);
        }
        // For an unknown group a new thread is created with a generated name. The public flag is
        // stored as 1 or 0.
        String groupName = MessageTable.getInstance().generateGroupName();
        boolean isPublic = isPubGroup(chatUri);
        long timestamp = System.currentTimeMillis();
        long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0L, scGroupId, groupName, globalGroupId, chatUri, topic, timestamp, conversationId, contributionId, replyToContributionId, isPublic ? 1 : 0);

        // If this fails, the method returns before the entry is mapped or listeners are told.
        boolean isSucceedResetGroupThreadId = MessageTable.getInstance().resetGroupThreadId(threadId, threadId);
        if (!isSucceedResetGroupThreadId) {
            this.logger.debug(" onGroupChatInvited fail to set threadid:" + threadId);
            return;
        }
        ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (globalEntry == null) {
            this.logger.debug("onGroupChatInvited: canot get entry");
            return;
        }

        long memberListId = SciIm.imGetPartpLstIdS(scGroupId);

        // A local device loads members whatever the list id. A non-local device adds a no-member
        // tip when the list id is 0 or less or when loading fails.
        if (this.isLocalDevice) {
            loadGroupMembers(globalEntry, memberListId, 1, true);
        } else if (0L < memberListId) {
            if (!loadGroupMembers(globalEntry, memberListId, 1, true)) {
                MessageTable.getInstance().addGroupNoMemberTip(threadId, "", false);
            }
        } else {
            MessageTable.getInstance().addGroupNoMemberTip(threadId, "", false);
        }
        // The session is mapped only after members are loaded, so stack events that arrive later
        // find a populated group.
        this.groupEntries.put(scGroupId, globalEntry);
        if (globalEntry.getStatus() != 1) {
            MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
            globalEntry.setStatus(1);
        }
        for (ChatGroupListener listener : listeners) {
            listener.onChatGroupInvited(groupName, globalGroupId);
        }
        LogApi.d("IM_ChatManager", "onGroupChatInvited:end");
    }

    @Override
    public void onGroupChatUpdate(long scGroupId, long errCode, long partpLstIdS, int msgId) {
        this.logger.debug("onGroupChatUpdate: dwGroupId = " + scGroupId + " dwPartpLstIdS = " + partpLstIdS);
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if (entry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }

        long[] pDwInvalidPartpLst = {0};
        // Members are reloaded only for a positive list id. Listeners hear of it only when
        // updateGroupMembers reports a change, and contactFlag 1 also sends the contact-changed
        // broadcast.
        if (0L < partpLstIdS) {
            String groupName = entry.getGroupName();
            if (updateGroupMembers(entry, partpLstIdS, msgId, pDwInvalidPartpLst)) {
                this.logger.debug("onGroupChatUpdate: groupName = " + groupName);
                if (entry.getContactFlag() == 1) {
                    Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
                }
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupMemberUpdate(groupName, pDwInvalidPartpLst[0]);
                }
            }
        }
    }
}
