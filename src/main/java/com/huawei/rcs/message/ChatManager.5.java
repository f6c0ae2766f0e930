package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives chat events, writes them to MessageTable when Messaging.getSupDb() is true, and reports
 * them to ChatGroupListener instances and in-process receivers through LocalBroadcastManager.
 */
public class ChatManager implements ChatEventListener {
    /**
     * Static, so listeners are shared by every instance. In each callback they are notified before
     * the local broadcast is sent.
     */
    private static final List<ChatGroupListener> listeners = new ArrayList<>();
    /**
     * Only whether this is null is read here. When it is null, all resend handling is skipped and
     * failed messages go straight to the failure status.
     */
    private static MessageResendManager imEventListener = null;
    /**
     * Checked only by the one-to-one rule that keeps a sent message in the resend list.
     */
    private static boolean debugEnabled = false;
    protected static final HashMap<String, String> paramCache = new HashMap<>();
    private Context context;
    private Logger logger = Logger.getLogger("IM_ChatManager");
    // Message id that stands for "no message"
    private long pendingThreadId = -1L;
    /**
     * Keyed by thread id. RecreateGroupChatExt also sets each cached group's scGroupId to its
     * thread id, which is why onReceiveComposingStatus can look entries up by scGroupId.
     */
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<>();
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<>();
    HashMap<Long, GroupSession> groupSessions = new HashMap<>();
    private ChatNotifier groupChatRequester = null;
    private HashMap<String, String> chatUriByKey = new HashMap<>();

    @Override
    public void onMessageDeliveryStatusUpdate(long msgId, final int status) {
        Message msg = MessageTable.getInstance().getMessageByMessageId(msgId, 1);
        if (msg == null) {
            this.logger.debug("Update message Message msg == null error");
            return;
        }
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onMessageDeliveryStatusUpdate msg type:");
        stringBuilder.append(msg.getType());
        stringBuilder.append(" msgid = ");
        stringBuilder.append(msgId);
        stringBuilder.append(",globalmsgid = ");
        stringBuilder.append(msg.getGlobalMsgId());
        stringBuilder.append(",status = ");
        stringBuilder.append(status);
        stringBuilder.append(" dmSupOffline = ");
        stringBuilder.append(dmSupOffline);
        logger.debug(stringBuilder.toString());
        // Reports for messages with msgDirect 0 are only logged. Nothing is written and nothing is
        // broadcast.
        if (msg.msgDirect == 0) {
            Logger logger2 = this.logger;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onMessageDeliveryStatusUpdate msg type:");
            stringBuilder2.append(msg.getType());
            stringBuilder2.append(" msgid = ");
            stringBuilder2.append(msgId);
            stringBuilder2.append(",globalmsgid = ");
            stringBuilder2.append(msg.getGlobalMsgId());
            stringBuilder2.append(",status = ");
            stringBuilder2.append(status);
            stringBuilder2.append(",msg.status = ");
            stringBuilder2.append(msg.msgDirect);
            logger2.debug(stringBuilder2.toString());
            return;
        }
        int new_status = 0;
        boolean bResult = false;
        boolean bResend = false;
        boolean bNotRemove = false;
        if (imEventListener != null) {
            // When a failed send is handed to retrySend and it returns true, the method returns
            // before anything is written. The row keeps its previous state and nothing is
            // broadcast until a later report arrives.
            bResend = -1 == status ? MessageResendManager.retrySend(msg.getGlobalMsgId(), msg.getType(), 1) : false;
            if (bResend) {
                return;
            }
            // A sent report keeps the entry in the resend list only when imCapAlwaysON is "0" and
            // debugEnabled is set. Every other outcome that is not retried removes it.
            if ("0".equals(dmSupOffline) && status == 1 && debugEnabled) {
                bNotRemove = true;
            }
            this.logger.debug("onMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                MessageResendManager.removeFromResendList(msg.getGlobalMsgId());
            }
        }
        // Queried for every report, but only delivered and displayed use it, setting file transfer
        // status 8 and 9.
        final long fileId = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 1);
        if (Messaging.getSupDb()) {
            switch (status) {
                case -1:
                    new_status = 64;
                    bResult = MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(msgId);
                    break;
                case 1:
                    new_status = 16;
                    bResult = MessageTable.markOutgoingTextMessageStatusAsSent(msgId);
                    break;
                case 2:
                    new_status = 8;
                    bResult = MessageTable.markOutgoingTextMessageStatusAsDelivered(msgId);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 8);
                    break;
                case 3:
                    bResult = MessageTable.getInstance().markOutgoingTextMessageStatusAsDisplayed(msgId);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 9);
                    break;
                default:
                    new_status = 2;
                    break;
            }
        } else {
            // Without a database bResult stays false, so the status is set on the in-memory
            // message but never broadcast.
            new_status = 2;
        }
        this.logger.debug("Update message status: _id=" + msgId + ", status=" + status + ", result=" + bResult);
        msg.setStatus(new_status);
        // Analysis runs on every sent report, even when the database update returned false.
        if (status == 1) {
            MessagingApi.ananlysis(msg);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        // The status change is broadcast only when the database write reported success.
        if (bResult) {
            Logger logger3 = this.logger;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("broadCastMessageStatusChangeEvent msgId = ");
            stringBuilder3.append(msgId);
            logger3.debug(stringBuilder3.toString());
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onMassMessageDeliveryStatusUpdate(long msgId, String pcPeerUri, int status) {
        Message msg;
        boolean bResult = false;
        int new_status = 0;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        msg = MessageTable.getInstance().getMessageByMessageId(msgId, 3);
        if (msg == null) {
            this.logger.debug("Update mass Message msg == null error");
            return;
        }
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onMassMessageDeliveryStatusUpdate msg type:");
        stringBuilder.append(msg.getType());
        stringBuilder.append(" msgid = ");
        stringBuilder.append(msgId);
        stringBuilder.append(",globalmsgid = ");
        stringBuilder.append(msg.getGlobalMsgId());
        stringBuilder.append(",status = ");
        stringBuilder.append(status);
        logger.debug(stringBuilder.toString());
        String uriUserPart;
        Intent intent;
        if (imEventListener != null) {
            boolean bNotRemove = false;
            if (-1 == status) {
                boolean bResend = MessageResendManager.retrySend(msg.getGlobalMsgId(), msg.getType(), 3);
                if (bResend) {
                    return;
                }
            }
            if ("0".equals(dmSupOffline) && status == 1) {
                bNotRemove = true;
            }
            logger = this.logger;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onMassMessageDeliveryStatusUpdate: bNotRemove = ");
            stringBuilder.append(bNotRemove);
            logger.debug(stringBuilder.toString());
            if (!bNotRemove) {
                MessageResendManager.removeFromResendList(msg.getGlobalMsgId());
            }
        }
        long fileId = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 2);
        if (Messaging.getSupDb()) {
            switch (status) {
                case -1:
                    new_status = 64;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 4);
                    break;
                case 1:
                    new_status = 16;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 1);
                    break;
                case 2:
                    new_status = 8;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 2);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 3);
                    break;
                case 3:
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 3);
                    break;
                default:
                    new_status = 2;
                    break;
            }
        } else {
            new_status = 2;
        }
        logger = this.logger;
        stringBuilder = new StringBuilder();
        stringBuilder.append("Update mass message status: _id=");
        stringBuilder.append(msgId);
        stringBuilder.append(", status=");
        stringBuilder.append(status);
        stringBuilder.append(", result=");
        stringBuilder.append(bResult);
        logger.debug(stringBuilder.toString());
        // The peer is replaced by the reporting recipient's user part so receivers can tell which
        // recipient of the mass message this status is for. When pcPeerUri is null the stored peer
        // is kept.
        if (pcPeerUri != null) {
            logger = this.logger;
            stringBuilder = new StringBuilder();
            stringBuilder.append("Update mass message pcPeerUri: ");
            stringBuilder.append(pcPeerUri);
            logger.debug(stringBuilder.toString());
            uriUserPart = MessageUtil.getUriUserPart(pcPeerUri);
            msg.setPeer(new PeerInfo("", uriUserPart, uriUserPart));
        }
        msg.setStatus(new_status);
        intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (bResult) {
            SciLog.logNty("IM_ChatManager", "send broadcast EVENT_MESSAGE_STATUS_CHANGED pcPeerUri: " + pcPeerUri + " new_status = " + new_status);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveIncomingMessage(String globalMsgId, String sender, String senderUri, String body, String msgDatetime, boolean onIm, int currentNo, int totalNo, int refNo, String contributionId, String conversationId, String reportUri, String is_composing, boolean bNeedDisp, int serviceKind, int senderType) {
        Message msg;
        String databodyText;
        long threadId;
        Logger logger;
        // Starts at the "no message" id. Without a database it stays there, so listeners then
        // receive -1 for both msgId and threadId.
        long msgId = this.pendingThreadId;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("onReceiveIncomingMessage: globalMsgId=");
        stringBuilder2.append(globalMsgId);
        stringBuilder2.append(", senderUri=");
        stringBuilder2.append(senderUri);
        stringBuilder2.append(", text=");
        stringBuilder2.append(body);
        stringBuilder2.append(", msgDatetime=");
        stringBuilder2.append(msgDatetime);
        stringBuilder2.append(", isIpMessage:");
        stringBuilder2.append(onIm);
        stringBuilder2.append(",currentNumber:");
        stringBuilder2.append(currentNo);
        stringBuilder2.append(",totalNumber:");
        stringBuilder2.append(totalNo);
        stringBuilder2.append(",refNumber:");
        stringBuilder2.append(refNo);
        stringBuilder2.append(",bNeedDisp:");
        stringBuilder2.append(bNeedDisp);
        stringBuilder2.append(",serviceKind:");
        stringBuilder2.append(serviceKind);
        stringBuilder2.append(",peerType:");
        stringBuilder2.append(senderType);
        LogApi.d("IM_ChatManager", stringBuilder2.toString());
        // Events without a sender URI are dropped before anything is stored or broadcast.
        if (TextUtils.isEmpty(senderUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingMessage is Failed: inSsenderUri== null");
            return;
        }
        String uriUserPart;
        // Service kind 1 keeps the full sender URI as the contact key; every other kind uses its
        // user part. The same key is used for the thread and the peer.
        if (1 == serviceKind) {
            uriUserPart = senderUri;
        } else {
            uriUserPart = MessageUtil.getUriUserPart(senderUri);
        }
        setContactUri(uriUserPart, senderUri);
        // Without a database or a global id, no duplicate check is possible and an in-memory
        // message is built. If the database is present but the global id is empty, the message is
        // still stored below, and this object is not broadcast.
        if (!Messaging.getSupDb() || TextUtils.isEmpty(globalMsgId)) {
            String serviceName;
            // This choice of service name must stay the same as the one passed to
            // addIncomingTextMessage further down.
            if (onIm) {
                serviceName = "rcs.ipsms";
            } else if (senderType == 7) {
                serviceName = "rcs.enterprise_bulletin";
            } else {
                serviceName = "rcs.im";
            }
            int type = MessageTable.mapServiceToMessageType(serviceName);
            msg = MessageTable.createMessage(1, -1, false, new PeerInfo(uriUserPart), type, null, -1);
            msg.setBody(body);
        } else {
            // A global id that is already stored means the message arrived again. It is neither
            // stored nor broadcast a second time. If it was already read (read status 1), the
            // display notification is sent again with the stored instance id.
            msgId = queryMsgId(globalMsgId);
            if (this.pendingThreadId != msgId) {
                // The message is already stored
                logger = this.logger;
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("onReceiveIncomingMessage 1-1 msg is exist pcGlobalMsgId = ");
                stringBuilder3.append(globalMsgId);
                stringBuilder3.append(",pcMsgDateTime = ");
                stringBuilder3.append(msgDatetime);
                logger.debug(stringBuilder3.toString());
                if (1 == MessageTable.getReadStatusByMsgId(msgId)) {
                    String instanceId = MessageTable.queryInstaneId(msgId);
                    this.groupChatRequester.resendDisplayNotification(msgId, uriUserPart, globalMsgId, msgDatetime, instanceId, contributionId, conversationId);
                }
                return;
            }
            // No in-memory object is needed on this path, because the broadcast below goes by
            // message id.
            msg = null;
        }
        if (Messaging.getSupDb()) {
            threadId = MessageTable.getInstance().getOrCreateThreadId(uriUserPart);
            // A thread id of 0 or less means the thread could not be found or created, so nothing
            // is inserted.
            if (threadId <= 0) {
                logger = this.logger;
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("onReceiveIncomingMessage exception thread_id:");
                stringBuilder4.append(threadId);
                logger.debug(stringBuilder4.toString());
                return;
            }
            // A contribution id creates the conversation row for this thread the first time it is
            // seen. After that it overwrites the stored id.
            if (!TextUtils.isEmpty(contributionId)) {
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId, false);
                Logger logger2 = this.logger;
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("onReceiveIncomingMessage from db thread_id:");
                stringBuilder5.append(threadId);
                stringBuilder5.append(" existConv = ");
                stringBuilder5.append(existConv);
                logger2.debug(stringBuilder5.toString());
                if (!existConv) {
                    LogApi.i("IM_ChatManager", "onReceiveIncomingMessage contact : " + uriUserPart);
                    LogApi.i("IM_ChatManager", "onReceiveIncomingMessage inSsenderUri : " + senderUri);
                    MessageTable.getInstance().addSingleChatConversation(threadId, contributionId, uriUserPart, null, System.currentTimeMillis(), 0, uriUserPart, senderUri);
                } else {
                    MessageTable.getInstance().updateSingleChatConversationId(threadId, contributionId);
                }
            }
            // Multi-part IP messages get a part prefix. For example, part 2 of 3 with body "hi" is
            // stored as "2/3 hi". Single-part and non-IP messages are stored unchanged.
            if (!onIm || totalNo <= 1) {
                databodyText = body;
            } else {
                databodyText = currentNo + "/" + totalNo + " " + body;
            }
            msgId = MessageTable.getInstance().addIncomingTextMessage(threadId, uriUserPart, databodyText, globalMsgId, msgDatetime, onIm ? "rcs.ipsms" : senderType == 7 ? "rcs.enterprise_bulletin" : "rcs.im", conversationId, reportUri, is_composing, bNeedDisp, serviceKind, sender);
            if (onIm) {
                // Records the part numbers against the newly inserted row.
                IpMessageIndex.updateIndexInfo(msgId, currentNo, totalNo, refNo);
            }
            Logger logger3 = this.logger;
            StringBuilder stringBuilder6 = new StringBuilder();
            stringBuilder6.append("onReceiveIncomingMessage thread_id:");
            stringBuilder6.append(threadId);
            stringBuilder6.append(" msg_id:");
            stringBuilder6.append(msgId);
            logger3.debug(stringBuilder6.toString());
        } else {
            databodyText = body;
            threadId = -1;
        }
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveIncomingMessage(msgId, threadId, uriUserPart, sender, databodyText, globalMsgId, msgDatetime);
        }
        Logger logger4 = this.logger;
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append("broascast Receive text message from ");
        stringBuilder7.append(uriUserPart);
        stringBuilder7.append(" senderName = ");
        stringBuilder7.append(sender);
        logger4.info(stringBuilder7.toString());
        // With a database the broadcast goes by stored id; without one it carries the in-memory
        // message.
        if (Messaging.getSupDb()) {
            broadcastIncomingMessage2(sender, msgId, 1);
        } else {
            broadcastIncomingMessageWithSender(sender, msg, 1);
        }
    }

    @Override
    public void onReceiveIncomingFileMsgExt(String globalMsgId, String pcPeerUri, String senderName, boolean bIsread, String globalChatUri, String contributionId, String chatortalFile, String conversationId, long msgDatetime, String pcFileId, int status) {
        boolean isNeedSaveFileStatus;
        if (TextUtils.isEmpty(pcPeerUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcPeerUri is empty");
        } else if (TextUtils.isEmpty(pcFileId)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is empty");
        } else {
            boolean isExistFile = false;
            long msgId = MessageTable.queryMsgIdByFileId(pcFileId);
            // A non-negative id means the file id is already stored.
            if (msgId >= 0) {
                LogApi.i("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is exist");
                isExistFile = true;
            }
            // Read before any insert, so for a new request this is the status from before the row
            // existed.
            int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
            String peer_uri = MessageUtil.getUriUserPart(pcPeerUri);
            setContactUri(peer_uri, pcPeerUri);
            if (Messaging.getSupDb()) {
                long thread_id = MessageTable.getInstance().getOrCreateThreadId(peer_uri);
                if (thread_id <= 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt exception thread_id:" + thread_id);
                    return;
                }
                // A repeated request for a known file id is dropped, so each file id keeps a
                // single row.
                if (status == 0) {
                    if (isExistFile) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt FILE_TYPE_REQUEST fileId is already exist");
                        return;
                    }
                    msgId = MessageTable.getInstance().addIncomingFileMsgExt(thread_id, peer_uri, globalChatUri, contributionId, "rcs.file_ext", bIsread, conversationId, msgDatetime, pcFileId, status);
                } else if (3 == status) {
                    if (!isExistFile) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                        return;
                    }
                } else if (!isExistFile) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                    return;
                } else if (MessageTable.getInstance().queryFileStatusByFileId(pcFileId) != 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt iOldFileStatus is not request");
                    return;
                } else if (1 == status) {
                    FileMessageExt.sendFileExt(pcPeerUri, FileMessageExt.getFilePathFromBody(MessageTable.queryInstaneIdByFileId(pcFileId)), pcFileId);
                }
                LogApi.d("IM_ChatManager", "onReceiveIncomingFileMsgExt thread_id : " + thread_id + " msg_id : " + msgId);
                // The status is saved and broadcast only when the old status was 0, 1 or -1. For
                // any other old status the event is dropped without a broadcast.
                if (iOldFileStatus == 0 || 1 == iOldFileStatus || -1 == iOldFileStatus) {
                    MessageTable.getInstance().saveFileStatusByFileId(pcFileId, status);
                    isNeedSaveFileStatus = true;
                } else {
                    isNeedSaveFileStatus = false;
                }
            } else {
                isNeedSaveFileStatus = false;
            }
            if (isNeedSaveFileStatus) {
                broadcastIncomingFileMsgExt2(pcPeerUri, msgId);
            }
        }
    }

    @Override
    public void onReceiveComposingStatus(String pcPeerUri, final boolean composingStatus, int sessType, long scGroupId) {
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onReceiveComposingStatus: senderUri=");
        stringBuilder.append(pcPeerUri);
        stringBuilder.append(", isComposing = ");
        stringBuilder.append(composingStatus);
        stringBuilder.append(", sessType = ");
        stringBuilder.append(sessType);
        stringBuilder.append(" scGroupId = ");
        stringBuilder.append(scGroupId);
        logger.debug(stringBuilder.toString());
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveComposingStatus(pcPeerUri, composingStatus);
        }
        String peer_uri = SciCfg.getUriUserPart(pcPeerUri);
        if (!TextUtils.isEmpty(peer_uri)) {
            pcPeerUri = peer_uri;
        }
        Intent intent = new Intent("com.huawei.rcs.message.COMPOSING");
        intent.putExtra("peer_info", new PeerInfo(pcPeerUri));
        intent.putExtra("composing_status", composingStatus);
        String groupName = null;
        // The group id is attached only for session type 1 and only when scGroupId is cached.
        // Otherwise the broadcast still goes out, without group_id.
        if (1 == sessType) {
            ChatGroupEntry entry = this.groupEntries.get(scGroupId);
            if (entry != null) {
                groupName = entry.getGroupId();
                intent.putExtra("group_id", groupName);
            }
        }
        Logger logger2 = this.logger;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("onReceiveComposingStatus: number = ");
        stringBuilder2.append(pcPeerUri);
        stringBuilder2.append(" groupName = ");
        stringBuilder2.append(groupName);
        logger2.debug(stringBuilder2.toString());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public long queryMsgId(String globalMsgId) {
        long result = MessageTable.queryMsgId(globalMsgId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("queryMsgId: globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result message id = ");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    @Override
    public boolean saveGlobalMsgId(long msgId, String globalMsgId) {
        boolean result = MessageTable.getInstance().saveGlobalMsgId(msgId, globalMsgId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveGlobalMsgId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    @Override
    public long queryGroupMsgId(String globalMsgId) {
        long result = MessageTable.queryGroupMsgId(globalMsgId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("queryGroupMsgId: globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result message id=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    public boolean updateSingleMsgContributionId(long msgId, String contributionId) {
        boolean result = MessageTable.getInstance().updateSingleChatMsgContributionId(msgId, contributionId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveSingleMsgContributionId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", contributionId=");
        stringBuilder.append(contributionId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    public boolean updateSingleChatConversationId(long threadId, String conversationId) {
        boolean result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveSingleMsgContributionId: threadId=");
        stringBuilder.append(threadId);
        stringBuilder.append(", contributionId=");
        stringBuilder.append(conversationId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    public boolean updateSingleChatConversationIdByMsgId(long msgId, String conversationId) {
        long threadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgId);
        boolean result = false;
        // -1 means no thread was found. Nothing is written and false is returned.
        if (threadId == -1) {
            this.logger.debug("updateSingleChatConversationIdByMsgId threadId is null");
        } else {
            result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
            Logger logger = this.logger;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("updateSingleChatConversationIdByMsgId: threadId=");
            stringBuilder.append(threadId);
            stringBuilder.append(", conversationId=");
            stringBuilder.append(conversationId);
            stringBuilder.append(", result=");
            stringBuilder.append(result);
            logger.debug(stringBuilder.toString());
        }
        return result;
    }

    @Override
    public boolean saveGroupGlobalMsgId(long msgId, String globalMsgId) {
        boolean result = MessageTable.getInstance().saveGroupGlobalMsgId(msgId, globalMsgId);
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveGroupGlobalMsgId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    /**
     * Finds or creates the group for a chat URI. It looks it up by global group id, then by chat
     * URI, then by conversation id, and creates a new group only when all three fail.
     */
    public ChatGroupEntry RecreateGroupChatExt(String pcChatUri, String conversationId, String pcContId, String pcReplyToContId) {
        Logger logger = this.logger;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RecreateGroupChatExt:  pcChatUri = ");
        stringBuilder.append(pcChatUri);
        stringBuilder.append(" pcContId = ");
        stringBuilder.append(pcContId);
        stringBuilder.append(" pcReplyToContId = ");
        stringBuilder.append(pcReplyToContId);
        logger.debug(stringBuilder.toString());
        // A null chat URI returns null before any lookup or insert.
        if (pcChatUri == null) {
            return null;
        }
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcChatUri);
        logger = this.logger;
        stringBuilder = new StringBuilder();
        stringBuilder.append("RecreateGroupChatExt:  getChatGroupEntryGlobalGroupId info =");
        stringBuilder.append(info);
        logger.debug(stringBuilder.toString());
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
            logger = this.logger;
            stringBuilder = new StringBuilder();
            stringBuilder.append("RecreateGroupChatExt:  getChatGroupEntryChatUri info =");
            stringBuilder.append(info);
            logger.debug(stringBuilder.toString());
        }
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
        }
        if (info != null) {
            long thread_id = info.getThreadId();
            // An existing group whose thread id differs from its scGroupId is realigned. scGroupId
            // becomes the thread id, the chat URI is saved as the global group id, and the entry
            // is cached. Entries that already match are returned without being added to
            // groupEntries.
            if (thread_id != info.getScGroupId()) {
                this.groupEntries.put(Long.valueOf(thread_id), info);
                MessageTable.getInstance().saveScGroupId(thread_id, thread_id);
                MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, pcChatUri, pcChatUri);
            }
            return info;
        }
        String name = MessageTable.getInstance().generateGroupName();
        int type = 0;
        boolean bPub = false;
        // Public groups are stored with type 1.
        if (isPubGroup(pcChatUri)) {
            type = 1;
            bPub = true;
        }
        if (bPub && !TextUtils.isEmpty(pcChatUri)) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
            if (info != null) {
                LogApi.i("IM_ChatManager", "RecreateGroupChatExt has found a GroupConversation with the same chatUri");
                return info;
            }
        }
        // The row is inserted with zero ids, then its thread id and scGroupId are both set to the
        // value the insert returned. This keeps them equal, as groupEntries lookups expect.
        long thread_id2 = MessageTable.getInstance().addIncomingChatGroupEntry(0, 0, name, pcChatUri, pcChatUri, name, System.currentTimeMillis(), conversationId, pcContId, pcReplyToContId, type);
        if (MessageTable.getInstance().resetGroupThreadId(thread_id2, thread_id2)) {
            MessageTable.getInstance().saveScGroupId(thread_id2, thread_id2);
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id2, pcChatUri, pcChatUri);
            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(thread_id2);
            if (entry == null) {
                this.logger.debug("RecreateGroupChatExt: canot get entry");
                return null;
            }
            this.groupEntries.put(Long.valueOf(thread_id2), entry);
            // A new group is marked ready (status 1) both in the table and in the cached entry.
            if (entry.getStatus() != 1) {
                MessageTable.getInstance().markChatGroupStatusAsReady(thread_id2);
                entry.setStatus(1);
            }
            return entry;
        }
        // If the thread id cannot be reset, null is returned and nothing is cached.
        logger = this.logger;
        stringBuilder = new StringBuilder();
        stringBuilder.append(" RecreateGroupChatExt fail to set threadid:");
        stringBuilder.append(thread_id2);
        logger.debug(stringBuilder.toString());
        return null;
    }
}
