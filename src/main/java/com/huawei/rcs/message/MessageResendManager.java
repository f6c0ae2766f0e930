/*
 * Tracks outgoing chat and file messages that are still waiting for delivery, and drives their
 * timeouts, resends and group re-creation. Entries live in a static list shared by every instance,
 * and matching work is queued on a static Handler as codes 1 to 6. A login-status broadcast with
 * status 1 re-creates pending groups and queues resends. Each queued resend goes through
 * retrySend, which counts attempts against maxRetryTimes. A timeout or exhausted entry is reported
 * to the chat or file sender and then dropped from the list. init must run first, because the
 * connectivity check and the table lookups use the stored context, and both senders must be set
 * before any event fires.
 */
package com.huawei.rcs.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every list, map, sender and limit here is static, so all instances share them. Only the login
 * receiver belongs to an instance, and init registers the receiver of the first instance that
 * calls it.
 */
public class MessageResendManager {
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have a Looper. Every code posted below runs serially on it.
     */
    static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // maxRetryTimes is recomputed on each message, so a change made through
            // setAutoResendSupported takes effect at the next event: true gives 3 attempts, false
            // gives 0.
            if (MessageResendManager.getAutoResendSupported())
                maxRetryTimes = 3;
            else
                maxRetryTimes = 0;

            switch (msg.what) {
            // 1: single message send timeout, 5: all sending messages marked as failed
            case 1:

            case 5:

                // For codes 1 and 5 the payload is the global id String, not the entity.
                String strGlobalMsgId = (String) msg.obj;
                if (sendMessageList.size() == 0) {
                    return;
                }
                // The lookup also accepts a message id whose file transfer id matches a tracked
                // file entry, so the entry found may carry a different id than the one posted.
                MessageRetryEntity msgEntry = findRetryEntity(strGlobalMsgId);
                if (msgEntry == null) {
                    logger.debug("WHAT_MESSAGE_SEND_TIMEOUT entry is null,globalmsgid = " + strGlobalMsgId);
                    return;
                }
                // Setting retryTime to the limit marks the entry as exhausted. Any resend for it
                // that is still queued will then stop in retrySend instead of sending.
                msgEntry.retryTime = maxRetryTimes;
                logger.debug(" : " + msgEntry.toString() + " msg.what = " + msg.what + " msg.msgtype = " + msgEntry.msgType + " chatType = " + msgEntry.chatType);

                // Code 5 comes from markAllSendingFailed and reports and drops the entry without
                // the status check that code 1 goes through.
                if (5 == msg.what) {
                        dispatchResend(msgEntry);
                        removeFromResendList(msgEntry.globalMsgId);
                        return;
                }

                if (!MessageResendManager.isNeedUpdateStatus(msgEntry))
                    return;
                // The sender is told first, then the entry is removed. Removal also cancels any
                // pending codes 1, 3, 4 and 6 for it.
                dispatchResend(msgEntry);
                removeFromResendList(msgEntry.globalMsgId);

                break;
            // group creation timeout
            case 2:
                // For code 2 the payload is the thread id, boxed as a Long by
                // addToReCreateGroupList.
                long threadId = (Long) msg.obj;
                logger.debug("create group timeout(WHAT_GROUP_CREATE_TIMEOUT)");
                // Giving up on a group drops both its wait entry and its creation counter, and
                // then clears the chat manager's queued messages for that thread.
                removeReCreateGroupList(threadId);

                ChatManager imManager = ManagerRegistry.getChatManager();
                imManager.removeGroupMessageList(threadId);
                break;
            // delayed resend of a queued message
            case 3:
            case 4:
            case 6:
                // For codes 3, 4 and 6, obj is the entity itself. File entries whose transfer
                // status is 1 or 2 are not resent. Status is looked up here with the group flag
                // set for group chat entries.
                MessageRetryEntity entity = (MessageRetryEntity) msg.obj;
                logger.debug("send message delay send");
                if (entity != null) {
                    int fileStatus = MessageTable.getFileTransferStatusByGlobalTransId(
                            entity.globalMsgId, 2 == entity.chatType);
                    boolean bIsFile = isFileMessageType(entity.msgType);
                    logger.debug("reSendChatMessage fileStatus = " + fileStatus + " bIsFile = "
                            + bIsFile + " chatType = " + entity.chatType);
                    if (bIsFile) {
                        if (1 == fileStatus
                                || 2 == fileStatus) {
                            return;
                        }
                    }

                    // retrySend looks the entry up again by id, so a resend whose entry was
                    // removed in the meantime does nothing.
                    retrySend(entity.globalMsgId, entity.msgType, entity.chatType);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Returns the live map itself. reCreateGroup treats any entry in it as pending group data that
     * justifies another creation attempt.
     */
    public static HashMap<Long, GroupMessageList> getGroupMessageMap() {
        return groupMessageMap;
    }

    protected static ConcurrentHashMap<Long, ChatGroupEntry> getGroupWaitCreateMap() {
        return groupWaitCreateMap;

    }

    /**
     * One tracked outgoing item. globalMsgId is the message id, or the transfer id for file
     * entries, and it is the key that every lookup and removal uses.
     */
    public static class MessageRetryEntity {
        public String globalMsgId;
        public int msgType;
        /**
         * Counts the resends handed to a sender. retrySend stops once it reaches maxRetryTimes, so
         * with a limit of 3 the values 0, 1 and 2 still allow a send.
         */
        public int retryTime = 0;
        public int chatType;
        /**
         * 1 when the last check found the server connected, 2 when the entry is waiting for a
         * connection.
         */
        public int waitType;
        /**
         * Passed as the third argument of the single-chat text resend event. reSendChatMessages
         * sets it to 8 before queueing.
         */
        public int extra;

        public MessageRetryEntity(String strGlobalId, int retryTime, int msgType, int chatType,
                int waitType) {
            this.globalMsgId = strGlobalId;
            this.msgType = msgType;
            this.chatType = chatType;
            this.waitType = waitType;
        }

        @Override
        public String toString() {
            return "MessageRetryEntityInfo: retryTime=" + this.retryTime + "; strGlobalId="
                    + this.globalMsgId + "; msgtype=" + this.msgType + "; chatType=" + this.chatType
                    + "; waittype=" + this.waitType;
        }

        /**
         * Called by retrySend only when a type-specific resend actually reached a sender.
         */
        public void incrementRetryTime() {
            logger.debug("addToReCreateGroupList before retryTime " + this.retryTime);
            this.retryTime++;
        }

        public void setWaitType(int type) {
            this.waitType = type;
        }

        public int getExtra() {
            return extra;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

    }

    /**
     * Kept only for the log line; no decision reads it.
     */
    private int lastLoginStatus = 0;
    private BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, which is ignored like any status other than
            // 1.
            int nNewStatus = intent.getIntExtra("new_status", -1);
            logger.debug("mLoginStatusChangedReceiver ims_old_status = " + lastLoginStatus
                    + ",newstats = " + nNewStatus);
            // Status 1 triggers the reconnect work in a fixed order: pending groups first, then
            // auto groups, then the queued single and mass chat resends.
            if (1 == nNewStatus) {
                logger.debug("mGroupWaitCreateMap.size = " + groupWaitCreateMap.size()
                        + ",mSendMessageMap.size = " + sendMessageList.size());
                reCreateAllGroups();
                reCreateAutoGroups();
                if (sendMessageList.size() > 0)
                    reSendChatMessages();
            }
            lastLoginStatus = nNewStatus;
        }
    };

    /**
     * Everything outside the six chat types counts as a file here, including unknown values.
     * Example: msgType 9 counts as a file here, even though dispatchResend and retrySend only
     * handle 4 to 8 as files.
     */
    private static final boolean isFileMessageType(int msgType) {
        return (msgType != 1 && msgType != 20
                && msgType != 19 && msgType != 18
                && msgType != 3 && msgType != 17);
    }

    /**
     * Static, so the sender set on any instance serves all instances. It must be set before the
     * first chat event, or every handleEvent call on it fails.
     */
    private static ChatEventHandler chatSender;

    public void setChatSender(ChatEventHandler sender) {
        this.chatSender = sender;
    }

    private static ChatEventHandler fileSender;

    public void setFileSender(ChatEventHandler sender) {
        this.fileSender = sender;
    }

    /**
     * Routes a timed-out or failed entry to the chat or file sender by message type. Types outside
     * both groups are dropped silently.
     */
    private static void dispatchResend(MessageRetryEntity msgEntry) {
        switch (msgEntry.msgType) {
        case 1:
        case 3:
        case 17:
        case 18:
        case 19:
        case 20:
            notifyOutgoingChat(msgEntry);
            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            notifyOutgoingFile(msgEntry);
            break;
        default:
            break;
        }
    }

    /**
     * Maps chat type 1, 2 or 3 to the file sender's event codes 2, 4 or 15, passing only the
     * global id. Any other chat type sends nothing.
     */
    public static void notifyOutgoingFile(MessageRetryEntity msgEntry) {
        switch (msgEntry.chatType) {
        case 1:
            fileSender.handleEvent(2, -1L, -1L, msgEntry.globalMsgId);
            break;
        case 2:
            fileSender.handleEvent(4, -1L, -1L, msgEntry.globalMsgId);
            break;
        case 3:
            fileSender.handleEvent(15, -1L, -1L, msgEntry.globalMsgId);
            break;
        default:
            break;
        }
    }

    /**
     * Maps chat type 1, 2 or 3 to the chat sender's event codes 1, 3 or 14, passing only the
     * global id. Any other chat type sends nothing.
     */
    public static void notifyOutgoingChat(MessageRetryEntity msgEntry) {
        switch (msgEntry.chatType) {
        case 1:
            chatSender.handleEvent(1, -1L, -1L, msgEntry.globalMsgId);
            break;
        case 2:
            chatSender.handleEvent(3, -1L, -1L, msgEntry.globalMsgId);
            break;
        case 3:
            chatSender.handleEvent(14, -1L, -1L, msgEntry.globalMsgId);
            break;
        default:
            break;
        }
    }

    private static Logger logger = Logger.getLogger(MessageResendManager.class.getName());
    private static LocalBroadcastManager localBroadcastManager = null;
    /**
     * Insertion-ordered and unique by global id, because addToResendList rejects ids it can
     * already find. Lookups are linear scans.
     */
    private static List<MessageRetryEntity> sendMessageList = new ArrayList<MessageRetryEntity>();
    /**
     * Threads whose group still has to be created, keyed by thread id. Entries are added by
     * addToReCreateGroupList and cleared by removeReCreateGroupList or a code-2 timeout.
     */
    private static ConcurrentHashMap<Long, ChatGroupEntry> groupWaitCreateMap = new ConcurrentHashMap<Long, ChatGroupEntry>();

    /**
     * Last known connection state. It is set true by init and by a connected retrySend, and set
     * false by any resend path that finds the device disconnected. It decides the initial waitType
     * of new entries.
     */
    private static boolean serverConnected;

    /**
     * Ids that retrySend found exhausted. The two batch resend methods remove these entries and
     * then empty the list.
     */
    private static List<String> retryFailedIds = new ArrayList<String>();
    /**
     * Scratch list used only inside markAllSendingFailed.
     */
    private static List<String> allFailedIds = new ArrayList<String>();
    /**
     * Threads to re-create on reconnect with event 13. Nothing in this class adds or removes
     * entries.
     */
    protected static ConcurrentHashMap<Long, ChatGroupEntry> autoCreateGroupMap = new ConcurrentHashMap<Long, ChatGroupEntry>();
    /**
     * Creation attempts made per thread. A missing key counts as zero.
     */
    private static HashMap<Long, Integer> createdTimesMap = new HashMap<Long, Integer>();
    private static HashMap<Long, GroupMessageList> groupMessageMap = new HashMap<Long, GroupMessageList>();

    private static Context context = null;
    /**
     * Upper bound shared by per-message resends and per-group creation attempts, refreshed from
     * autoResendSupported before each use.
     */
    private static int maxRetryTimes = 3;
    /**
     * Delay for timeouts, 180000 ms by default. Once overwritten from the delivery-timeout config,
     * the new value stays in effect for later calls.
     */
    private static int retryDelayMillis = 180000;

    private static boolean autoResendSupported = true;
    private static String offlineSupportConfig = null;
    private static String deliveryTimeoutConfig = null;
    private static boolean broadcastFailureSupported = false;

    /**
     * Only the first call does anything; later calls keep the original context even if they pass a
     * different one.
     */
    public void init(Context ctx) {
        if (context == null) {
            context = ctx;
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.registerReceiver(loginStatusReceiver, new IntentFilter(
                    "com.huawei.rcs.login.STATUS_CHANGED"));
            // Starts optimistic, so entries added before any connectivity check get waitType 1.
            serverConnected = true;

            offlineSupportConfig = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
            deliveryTimeoutConfig = SysApi.getDMConfig("./APPLICATION/joyn/deliveryTimeout");
            logger.debug("setContext param default dmSupOffline = " + offlineSupportConfig
                    + " dmDeliTimeout = " + deliveryTimeoutConfig);
        }
    }

    /**
     * Matches an entry whose id equals the given id. For file entries of type 4 it also matches
     * when the transfer id stored for the given message id equals the entry's id. A null id
     * returns null.
     */
    public static MessageRetryEntity findRetryEntity(String strGlobalMsgId) {
        MessageRetryEntity entity = null;
        if (strGlobalMsgId != null) {
            for (int i = 0; i < sendMessageList.size(); i++) {
                if (strGlobalMsgId.equals(sendMessageList.get(i).globalMsgId)) {
                    entity = sendMessageList.get(i);
                    logger.debug("getMessageRetryEntity strGlobalMsgId = " + strGlobalMsgId);
                    break;
                }

                // file entries are keyed by their transfer id rather than the message id
                if (sendMessageList.get(i).msgType == 4) {
                    // This database query runs for every type-4 entry scanned before a match, and
                    // uses that entry's own chat type.
                    String strGlobalTransTd = MessageTable.queryFileTransIdByGlobalMsgId(
                            strGlobalMsgId, sendMessageList.get(i).chatType);
                    if (!TextUtils.isEmpty(strGlobalTransTd)) {
                        if (strGlobalTransTd.equals(sendMessageList.get(i).globalMsgId)) {
                            entity = sendMessageList.get(i);
                            logger.debug("getMessageRetryEntity FileMessage strGlobalTransTd = "
                                    + strGlobalTransTd);
                            break;
                        }
                    }
                }
            }
        }
        return entity;
    }

    /**
     * Snapshots every tracked id first, then posts a code 5 for each after 100 ms. The handler
     * does the removal, so the list is never changed during this loop.
     */
    public static void markAllSendingFailed(long threadId) {
        for (int i = 0; i < sendMessageList.size(); i++) {
            String globalId = sendMessageList.get(i).globalMsgId;
            allFailedIds.add(globalId);
        }

        for (String gId : allFailedIds) {
            messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(5, gId), 100);
            logger.debug("markAllSendingMessageAsFailed MESSAGE_ALL send timeout,globalId = "
                    + gId);
        }

        // Emptying the scratch list keeps later calls from reposting ids from this call.
        allFailedIds.clear();
    }

    /**
     * Disconnected means either the IMS link is down or the platform reports no network. The
     * network check needs the context from init.
     */
    private static boolean isDisconnected() {
        if (!LoginApi.isImsConnected() || !SysApi.NetUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null entry gives false.
     */
    public static boolean isNeedUpdateStatus(MessageRetryEntity msgEntry) {
        boolean isUpdate = false;
        if (msgEntry != null) {
            boolean isGroupMsg = (2 == msgEntry.chatType);
            int fileStatus = MessageTable.getFileTransferStatusByGlobalTransId(
                    msgEntry.globalMsgId, isGroupMsg);
            boolean bIsFile = isFileMessageType(msgEntry.msgType);
            logger.debug("isNeedUpdateMessageStatus() status = " + fileStatus + " bIsFile = "
                    + bIsFile);
            if (bIsFile && (1 == fileStatus || 2 == fileStatus)) {
                isUpdate = false;
            } else {
                isUpdate = true;
                logger.debug("isNeedUpdateMessageStatus() isUpdate = " + isUpdate);
            }

            if (bIsFile && (1 == fileStatus || 2 == fileStatus)) {
                isUpdate = true;
                logger.debug("isNeedUpdateMessageStatus() No Network isUpdate = "
                        + isUpdate);
            }

            logger.debug("isNeedUpdateMessageStatus() isUpdate = " + isUpdate);
        }

        return isUpdate;
    }

    /**
     * Replaces any earlier entry for the thread. Each call posts another code-2 timeout, and
     * earlier timeouts stay queued, so the earliest one ends the wait.
     */
    public void addToReCreateGroupList(Long threadId, ChatGroupEntry entry) {
        groupWaitCreateMap.put(threadId, entry);
        offlineSupportConfig = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        deliveryTimeoutConfig = SysApi.getDMConfig("./APPLICATION/joyn/deliveryTimeout");
        logger.debug("addToReCreateGroupList threadId " + threadId + " dmSupOffline = "
                + offlineSupportConfig + " dmDeliTimeout = " + deliveryTimeoutConfig);
        // A timeout from config is used only when the offline setting is exactly "0". Example: a
        // value of "30" gives 30 × 1000 = 30000 ms. A non-numeric value makes parseInt throw.
        if ("0".equals(offlineSupportConfig) && !TextUtils.isEmpty(deliveryTimeoutConfig)) {
            retryDelayMillis = 1000 * Integer.parseInt(deliveryTimeoutConfig);
        }
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(2, threadId),
                retryDelayMillis);
    }

    /**
     * Also resets the thread's creation counter, so a later re-creation starts counting from zero.
     */
    public static void removeReCreateGroupList(long threadId) {
        logger.debug("removeReCreateGroupList threadId " + threadId);
        groupWaitCreateMap.remove(threadId);
        createdTimesMap.remove(threadId);
    }

    /**
     * Registers an outgoing item and arms its code-1 timeout. An id already tracked, directly or
     * through the file transfer id match, is ignored, and no second timeout is armed.
     */
    public void addToResendList(String strGlobalId, int msgType, int chatType) {
        if (findRetryEntity(strGlobalId) != null) {
            logger.debug("AddToResendList mSendMessageMap have " + strGlobalId);
            return;
        }
        logger.debug("AddToResendList bServerConnected = " + serverConnected);
        int waitType;
        // Records whether the item was queued while the server was believed connected.
        if (serverConnected) {
            waitType = 1;
        } else {
            waitType = 2;
        }

        MessageRetryEntity entity = new MessageRetryEntity(strGlobalId, 0, msgType, chatType,
                waitType);
        offlineSupportConfig = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        deliveryTimeoutConfig = SysApi.getDMConfig("./APPLICATION/joyn/deliveryTimeout");
        if ("0".equals(offlineSupportConfig) && !TextUtils.isEmpty(deliveryTimeoutConfig)) {
            retryDelayMillis = 1000 * Integer.parseInt(deliveryTimeoutConfig);
        }
        // The timeout carries the same String instance that the entity stores.
        // removeFromResendList cancels by that reference, because Handler.removeMessages compares
        // the payload with ==.
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(1,
                        strGlobalId), retryDelayMillis);
        sendMessageList.add(entity);
        logger.debug("addToResendList strGlobalId =" + strGlobalId + " msgtype=" + msgType
                + " chatType = " + chatType + " dmSupOffline = " + offlineSupportConfig
                + " dmDeliTimeout = " + deliveryTimeoutConfig + " sendMap count = "
                + sendMessageList.size());
    }

    /**
     * Drops every group or mass entry that belongs to the given thread. Ids are collected first
     * and removed afterwards, so the index loop never sees the list shrink.
     */
    public static void removeGroupMsgFromList(long threadId) {
        List<String> removeGlobalIdList = new ArrayList<String>();
        logger.debug("RemoveGroupMsgFromList threadid =" + threadId);
        try {
            for (int i = 0; i < sendMessageList.size(); i++) {
                MessageRetryEntity msgEntity = sendMessageList.get(i);

                if (2 == msgEntity.chatType
                        || 3 == msgEntity.chatType) {
                    // Text and location types are looked up as group messages; every other type is
                    // looked up as a file transfer.
                    if (1 == msgEntity.msgType
                            || 3 == msgEntity.msgType) {
                        GroupMessage groupMessage = GroupMessageTable.getGroupMessageByGlobalMsgId(context,
                                msgEntity.globalMsgId);
                        if (groupMessage != null && groupMessage.getThreadId() == threadId) {
                            removeGlobalIdList.add(groupMessage.getGlobalMsgId());
                        }
                    } else {
                        FileTransferEntry fileEntry = MessageTable.getInstance()
                                .getFileTransferEntryByGlobalTransId(msgEntity.globalMsgId);
                        if (fileEntry != null && fileEntry.getThreadId() == threadId) {
                            removeGlobalIdList.add(fileEntry.getGlobalTransId());
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            logger.debug("RemoveGroupMsgFromList ConcurrentModificationException");
        }

        for (String gId : removeGlobalIdList) {
            removeFromResendList(gId);
        }
        removeGlobalIdList.clear();
    }

    /**
     * Removes one entry, using the same matching rules as findRetryEntity, and cancels its pending
     * timeout and resend messages. An empty list or an unknown id is a no-op.
     */
    public static void removeFromResendList(String strGlobalId) {
        if (sendMessageList.size() == 0) {
            logger.debug("RemoveFromResendList mSendMessageMap is empty");
            return;
        }

        MessageRetryEntity msgEntry = findRetryEntity(strGlobalId);
        if (msgEntry == null) {
            logger.debug("RemoveFromResendList msgEntry is empty strGlobalMsgId = " + strGlobalId);
            return;
        }

        sendMessageList.remove(msgEntry);
        if (!TextUtils.isEmpty(msgEntry.globalMsgId)) {
            // The five cancellations match by payload reference. Code 1 carries the id string and
            // codes 3, 4 and 6 carry the entity, so each uses the matching object.
            messageHandler.removeMessages(1,
                    msgEntry.globalMsgId);
            messageHandler.removeMessages(3, msgEntry);
            messageHandler.removeMessages(4, msgEntry);
            messageHandler.removeMessages(6, msgEntry);
        }

        logger.debug("RemoveFromResendList strGlobalId =" + msgEntry.globalMsgId + ",msgtype="
                + msgEntry.msgType + ",chatType = " + msgEntry.chatType + "; sendmap count = "
                + sendMessageList.size());
    }

    /**
     * Single-chat text resend. It returns true only after the sender got event 5, and false when
     * the entry is null or no message row exists for the id.
     */
    private static boolean reSendTextMsg(MessageRetryEntity msgReEntry) {
        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendTextMsg msgReEntry is empty");
        } else {
            long msgId = MessageTable.queryMsgId(msgReEntry.globalMsgId);
            // -1 is the lookup's not-found value, and in that case nothing is sent.
            if (-1 == msgId) {
                logger.debug("reSendTextMsg msgId is -1");
            } else {
                MessageDetails details = MessageTable.getMessageEntryByMessageId(context, msgId);
                // The global id travels to the sender in the details' title field.
                details.setTitle(msgReEntry.globalMsgId);
                logger.debug("reSendTextMsg address = " + details.address + ",mId = " + details.messageId
                        + ",strGlobalId:" + msgReEntry.globalMsgId + ",getGlobalMsgId"
                        + details.getTitle());
                chatSender.handleEvent(5, -1L, msgReEntry.getExtra(),
                        details);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Single-chat location resend via event 6. The service kind from the message's extension
     * parameters is carried in the count field.
     */
    private static boolean reSendLocationMsg(MessageRetryEntity msgReEntry) {
        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendLocationMsg msgReEntry is empty");
        } else {
            long msgId = MessageTable.queryMsgId(msgReEntry.globalMsgId);
            if (-1 == msgId) {
                logger.debug("reSendLocationMsg msgId is -1");
            } else {
                MessageDetails details = MessageTable.getMessageEntryByMessageId(context, msgId);
                details.setCount(MessageTable.querySingleMessageExtParambyMsgId(msgId)
                        .getServiceKind());
                chatSender.handleEvent(6, -1L, -1L, details);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Single-chat file resend via event 7. Before sending, the service kind is copied from the
     * message's extension parameters onto the transfer entry.
     */
    private static boolean reSendFileWithExt(MessageRetryEntity msgReEntry) {

        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendFile msgReEntry is empty!");

        } else {
            FileTransferEntry sendFileEntry = MessageTable.getInstance()
                    .getFileTransferEntryByGlobalTransId(msgReEntry.globalMsgId);
            if (sendFileEntry == null) {
                logger.debug("reSendFile groupMessage is null!");
            } else {
                sendFileEntry.setServiceKind(MessageTable.querySingleMessageExtParambyMsgId(
                        MessageTable.queryMsgId(msgReEntry.globalMsgId)).getServiceKind());
                fileSender.handleEvent(7, -1L, -1L, sendFileEntry);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Group text resend via event 8 carrying the stored group message. It returns false when no
     * group message has this id.
     */
    private static boolean reSendGroupChatMsg(MessageRetryEntity msgReEntry) {
        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendTextMsg msgReEntry is empty!");

        } else {

            GroupMessage groupMessage = GroupMessageTable
                    .getGroupMessageByGlobalMsgId(context, msgReEntry.globalMsgId);
            if (groupMessage == null) {
                logger.debug("reSendTextMsg groupMessage is null!");
            } else {
                chatSender.handleEvent(8, -1L, -1L, groupMessage);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Mass text resend via event 16. It uses the same group message lookup as the group paths.
     */
    private static boolean reSendMassTextMsg(MessageRetryEntity msgReEntry) {
        boolean flag = false;

        if (msgReEntry == null) {
            logger.debug("reSendMassMsg msgReEntry is empty!");

        } else {
            GroupMessage groupMessage = GroupMessageTable
                    .getGroupMessageByGlobalMsgId(context, msgReEntry.globalMsgId);
            if (groupMessage == null) {
                logger.debug("reSendMassTextMsg MassMessage is null!");
            } else {

                chatSender.handleEvent(16, -1L, -1L, groupMessage);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Group location resend via event 11.
     */
    private static boolean reSendGroupDataMsg(MessageRetryEntity msgReEntry) {
        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendTextMsg msgReEntry is empty!");

        } else {

            GroupMessage groupMessage = GroupMessageTable
                    .getGroupMessageByGlobalMsgId(context, msgReEntry.globalMsgId);
            if (groupMessage == null) {
                logger.debug("reSendTextMsg groupMessage is null!");
            } else {
                chatSender.handleEvent(11, -1L, -1L, groupMessage);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Group file resend via event 9, carrying the stored transfer entry.
     */
    private static boolean reSendFileTransfer(MessageRetryEntity msgReEntry) {
        boolean flag = false;
        if (msgReEntry == null) {
            logger.debug("reSendFile msgReEntry is empty!");
        } else {
            FileTransferEntry sendFileEntry = MessageTable.getInstance()
                    .getFileTransferEntryByGlobalTransId(msgReEntry.globalMsgId);
            if (sendFileEntry == null) {
                logger.debug("reSendFile groupMessage is null!");
            } else {
                fileSender.handleEvent(9, -1L, -1L, sendFileEntry);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Mass file resend via event 17.
     */
    private static boolean reSendMassFile(MessageRetryEntity msgReEntry) {
        boolean flag = false;

        if (msgReEntry == null) {
            logger.debug("reSendMassFile msgReEntry is empty!");

        } else {

            FileTransferEntry sendFileEntry = MessageTable.getInstance()
                    .getFileTransferEntryByGlobalTransId(msgReEntry.globalMsgId);
            if (sendFileEntry == null) {
                logger.debug("reSendMassFile MassMessage is null!");
            } else {

                fileSender.handleEvent(17, -1L, -1L, sendFileEntry);

                flag = true;
            }
        }
        return flag;
    }

    /**
     * Queues resends for single chats (code 3) and mass chats (code 6). Group entries are left to
     * reCreateGroup and reSendGroupMsgsForCreated. It returns false and marks the server
     * disconnected when no connection is available.
     */
    public boolean reSendChatMessages() {
        boolean flag = false;
        if (isDisconnected()) {
            logger.debug("reSendChatMessage server disconnect");
            serverConnected = false;
        } else {

            logger.debug("reSendChatMessage mSendMessageMap.size =" + sendMessageList.size());
            try {
                for (int i = 0; i < sendMessageList.size(); i++) {
                    MessageRetryEntity msgEntry = sendMessageList.get(i);
                    if (msgEntry == null) {
                        continue;
                    }
                    // Marks every entry, including group entries that this loop does not queue.
                    msgEntry.setExtra(8);
                    logger.debug("reSendChatMessage chatType = " + msgEntry.chatType);
                    if (1 == msgEntry.chatType) {
                        messageHandler.sendMessageDelayed(
                                messageHandler.obtainMessage(
                                        3, msgEntry), 0
                                        * i);
                    }
                    if (3 == msgEntry.chatType) {
                        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(
                                6, msgEntry), 0 * i);
                    }
                }
            } catch (ConcurrentModificationException e) {
                logger.debug("reSendSingleChatMessage ConcurrentModificationException");
            }

            // The resends queued above run later on the handler, so this removes entries that
            // earlier retrySend calls found exhausted.
            for (String strGlobalId : retryFailedIds) {
                removeFromResendList(strGlobalId);
            }
            retryFailedIds.clear();
            flag = true;
        }
        return flag;
    }

    /**
     * Queues code 4 for every tracked entry, whatever its chat type. Each entry then goes through
     * the same file-status check and retrySend as other delayed resends.
     */
    public boolean reSendGroupMsgsForCreated() {
        boolean flag = false;
        if (isDisconnected()) {
            logger.debug("reSendGroupMsgForCreated server disconnect");
            serverConnected = false;
        } else {

            logger.debug("reSendGroupMsgForCreated mSendMessageMap.size =" + sendMessageList.size());
            try {
                for (int i = 0; i < sendMessageList.size(); i++) {
                    MessageRetryEntity msgEntry = sendMessageList.get(i);
                    messageHandler.sendMessageDelayed(
                            messageHandler.obtainMessage(
                                    4, msgEntry), 0 * i);
                }
            } catch (ConcurrentModificationException e) {
                logger.debug("reSendGroupMsgForCreated ConcurrentModificationException");
            }

            for (String strGlobalId : retryFailedIds) {
                removeFromResendList(strGlobalId);
            }
            retryFailedIds.clear();
            flag = true;
        }
        return flag;
    }

    public boolean reCreateAllGroups() {
        // ConcurrentHashMap iteration tolerates reCreateGroup removing the current key. Always
        // returns true.
        for (Long lThreadId : getGroupWaitCreateMap().keySet()) {
            logger.debug("reLoopCreateGroup lThreadId = " + lThreadId);
            reCreateGroup(lThreadId);
        }
        return true;
    }

    /**
     * Sends event 13 for each auto-create thread while connected. Disconnected threads are
     * skipped, and all entries are kept in the map.
     */
    public void reCreateAutoGroups() {
        for (Long lThreadId : autoCreateGroupMap.keySet()) {
            logger.debug("reLoopAutoCreateGroup lThreadId = " + lThreadId);
            if (isDisconnected()) {
                logger.debug("reLoopAutoCreateGroup server disconnected, wait server connected.");
                continue;
            }
            chatSender.handleEvent(13, lThreadId, -1L, null);
        }
    }

    /**
     * Decides whether to ask the chat sender (event 10) to create the thread's group again,
     * counting attempts in createdTimesMap. It returns false after giving up and clearing the
     * thread, and true otherwise, including when it is waiting for a connection.
     */
    public boolean reCreateGroup(long lThreadId) {
        boolean flag = false;
        Integer createdTimes = 0;
        
        logger.debug("reCreateGroup threadId = " + lThreadId);
        if(MessageResendManager.getAutoResendSupported())
            maxRetryTimes = 3;
        else
            maxRetryTimes = 0;

        try {
            for (int i = 0; i < sendMessageList.size(); i++) {
                MessageRetryEntity msgEntry = sendMessageList.get(i);

                logger.debug("mSendMessageMap mSendMessageMap.size = " + sendMessageList.size());
                // Only group-chat entries are examined. The scan stops at the first entry of this
                // thread that still has resends left.
                if (2 == msgEntry.chatType) {
                    if (1 == msgEntry.msgType
                            || 3 == msgEntry.msgType) {
                        GroupMessage groupMessage = GroupMessageTable.getGroupMessageByGlobalMsgId(context,
                                msgEntry.globalMsgId);
                        if (groupMessage != null && groupMessage.getThreadId() == lThreadId
                                && msgEntry.retryTime < maxRetryTimes) {
                            flag = true;
                            break;
                        } else {
                            // An exhausted entry gets a code-1 timeout after 100 ms so the handler
                            // reports and removes it, unless failure broadcast is supported.
                            if(msgEntry.retryTime >= maxRetryTimes && !isBroadcastFailureSupported())
                                messageHandler.sendMessageDelayed(
                                        messageHandler.obtainMessage(
                                                1,
                                                msgEntry.globalMsgId), 100);
                        }
                    } else {
                        // Group file entries count only while their transfer status is 7 or 0.
                        FileTransferEntry sendFileEntry = FileTransferTable
                                .getFileTransferInfoByGlobalTransferid(context,
                                        msgEntry.globalMsgId, 2);
                        if (sendFileEntry != null
                                && sendFileEntry.getThreadId() == lThreadId
                                && msgEntry.retryTime < maxRetryTimes
                                && (sendFileEntry.getStatus() == 7 || sendFileEntry
                                        .getStatus() == 0)) {
                            flag = true;
                            break;
                        } else {
                            if(msgEntry.retryTime >= maxRetryTimes && !isBroadcastFailureSupported())
                                messageHandler.sendMessageDelayed(
                                        messageHandler.obtainMessage(
                                                1,
                                                msgEntry.globalMsgId), 100);
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            logger.debug("reCreateGroup ConcurrentModificationException");
        }

        // Example with a limit of 3: a thread already tried 4 times while still waiting is given
        // up. At 3 tries with entries still tracked, it is tried once more, so a waiting thread
        // gets at most four attempts.
        createdTimes = createdTimesMap.get(lThreadId);
        if (createdTimes == null)
            createdTimes = 0;
        if (getGroupWaitCreateMap().containsKey(lThreadId)) {            
        	if (createdTimes > maxRetryTimes)
                flag = false;
        }
        // Any tracked entry or group message data keeps creation going while the count is within
        // the limit, whatever the scan found.
        if ((groupMessageMap.size() > 0 || sendMessageList.size() > 0)
                && createdTimes <= maxRetryTimes) {
            flag = true;
        }

        logger.debug("reCreateGroup bNeedCreate = " + flag);
        if (flag) {
            // While offline nothing is sent and the counter is not increased, so the attempt is
            // not used up.
            if (isDisconnected()) {
                logger.debug("reCreateGroup server disconnected, wait server connected.");
                serverConnected = false;
            } else {
                createdTimes++;
                createdTimesMap.put(lThreadId, createdTimes);
                logger.debug("reCreateGroup createdTimes = " + createdTimes);
                chatSender.handleEvent(10, lThreadId, -1L, null);
            }
        } else {
            // Giving up clears the same state as a code-2 timeout.
            removeReCreateGroupList(lThreadId);

            ChatManager imManager = ManagerRegistry.getChatManager();
            imManager.removeGroupMessageList(lThreadId);
            return false;
        }

        return true;
    }

    /**
     * Attempts one resend of a tracked entry. It returns true when a send was tried, when it is
     * deferred for a connection, or when an exhausted entry is left for failure broadcast. It
     * returns false for an empty id, an untracked id, or an exhausted entry, which it records in
     * retryFailedIds.
     */
    public static boolean retrySend(String strGlobalMsgId, int msgType, int chatType) {
        boolean flag = false;
        logger.debug("retrySend strGlobalMsgId = " + strGlobalMsgId + ",msgType = " + msgType
                + ",chatType = " + chatType);
        if (TextUtils.isEmpty(strGlobalMsgId)) {
            logger.debug("retrySend strGlobalMsgId is null!");
            return false;
        }

        // The entry's own msgType and chatType drive the dispatch below.
        MessageRetryEntity msgEntry = findRetryEntity(strGlobalMsgId);
        if (msgEntry == null) {
            logger.debug("retrySend mSendMessageMap is empty with strGlobalMsgId:"
                    + strGlobalMsgId);
            return false;
        }
        
        if(MessageResendManager.getAutoResendSupported())
            maxRetryTimes = 3;
        else
            maxRetryTimes = 0;
        
        logger.debug("retrySend retry times = " + msgEntry.retryTime + ", mMaxRetryTimes = " + maxRetryTimes);
        // With auto resend off the limit is 0, so every entry is exhausted at its first retry.
        if (msgEntry.retryTime >= maxRetryTimes) {
            if (isBroadcastFailureSupported())
                return true;
            else
                retryFailedIds.add(strGlobalMsgId);
        } else {
            // A disconnected retry does not count as an attempt; it only flips waitType to 2 and
            // waits for the login broadcast.
            if (isDisconnected()) {
                logger.debug("retrySend server disconnected, wait server connected!");
                serverConnected = false;
                msgEntry.setWaitType(2);
                return true;
            } else {
                serverConnected = true;
            }
            msgEntry.setWaitType(1);
            int msgTypeOfEntry = msgEntry.msgType;
            switch (msgTypeOfEntry) {
            case 1:
            case 17:
            case 18:
            case 19:
            case 20:
                flag = resendTextByChatType(msgEntry);
                break;
            case 3:
                flag = resendLocationByChatType(msgEntry);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                flag = resendFileByChatType(msgEntry);
                break;
            default:
                break;
            }
            // An unknown type or a failed lookup leaves the count unchanged but still returns
            // true.
            if (flag)
                msgEntry.incrementRetryTime();
            logger.debug("retrySend " + msgEntry.toString());
            return true;
        }
        return false;
    }

    /**
     * Text-like types: 1 single, 2 group, 3 mass. Other chat types give false.
     */
    public static boolean resendTextByChatType(MessageRetryEntity msgEntry) {
        boolean flag = false;
        switch (msgEntry.chatType) {
        case 1:
            flag = reSendTextMsg(msgEntry);
            break;
        case 2:
            flag = reSendGroupChatMsg(msgEntry);
            break;
        case 3:
            flag = reSendMassTextMsg(msgEntry);
            break;
        default:
            break;
        }
        return flag;
    }

    /**
     * File types: 1 single (with service kind), 2 group, 3 mass. Other chat types give false.
     */
    public static boolean resendFileByChatType(MessageRetryEntity msgEntry) {
        boolean flag = false;
        switch (msgEntry.chatType) {
        case 1:
            flag = reSendFileWithExt(msgEntry);
            break;
        case 2:
            flag = reSendFileTransfer(msgEntry);
            break;
        case 3:
            flag = reSendMassFile(msgEntry);
            break;
        default:
            break;
        }
        return flag;
    }

    /**
     * Location has no mass variant, so chat type 3 gives false.
     */
    public static boolean resendLocationByChatType(MessageRetryEntity msgEntry) {
        boolean flag = false;
        switch (msgEntry.chatType) {
        case 1:
            flag = reSendLocationMsg(msgEntry);
            break;
        case 2:
            flag = reSendGroupDataMsg(msgEntry);
            break;
        default:
            break;
        }
        return flag;
    }

    /**
     * Read lazily, so the new limit applies from the next handler event, reCreateGroup or
     * retrySend.
     */
    public static void setAutoResendSupported(boolean bSupAutoResend) {
        autoResendSupported = bSupAutoResend;
    }

    public static boolean getAutoResendSupported() {
        logger.debug("getSupAutoResend bSupAutoResend " + autoResendSupported);
        return autoResendSupported;
    }

    /**
     * When true, exhausted entries are not failed by the code-1 timeouts from reCreateGroup, and
     * retrySend returns true for them without recording them.
     */
    public static void setBroadcastFailureSupported(boolean bSupBroadFailure) {
        logger.debug("SetSupBroadFailure bSupBroadFailure " + bSupBroadFailure);
        broadcastFailureSupported = bSupBroadFailure;
    }

    public static boolean isBroadcastFailureSupported() {
        logger.debug("getSupBroadFailure bSupBroadFailure " + broadcastFailureSupported);
        return broadcastFailureSupported;
    }
}
