package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import java.util.HashMap;
import java.util.List;

/**
 * Sends one-to-one, location and mass messages, plus resends, file-cancel, read and composing
 * reports. Each send stores the message when the database is on, queues it for resend, then hands
 * it to groupChatRequester only when isNetworkAndImsReady() holds.
 */
public class ChatManager implements ChatEventListener {

    private Logger logger = Logger.getLogger("IM_ChatManager");

    private Context context = null;
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();
    HashMap<Long, GroupSession> groupSessions = new HashMap<Long, GroupSession>();
    private ChatNotifier groupChatRequester = null;
    /**
     * Static, so every ChatManager shares one resend listener. When it is null, nothing is queued
     * for resend and sends still go ahead.
     */
    private static MessageResendManager imEventListener = null;
    private boolean autoResendEnabled = true;
    /**
     * Reference shared by all segments of one split page-mode text. It is set on the first segment
     * and reused by the later ones.
     */
    private int lastMsgRef = 0;
    protected final static HashMap<String, String> paramCache = new HashMap<String, String>();
    /**
     * Device-management parameter path read for the mass-message conference factory URI.
     */
    private String asUriPath = "./IM/RCS/AS_URI";

    /**
     * Returns 1 when the cancel is refused and 0 otherwise. A 0 does not mean a cancel request was
     * sent: it is sent only when the network and IMS are ready.
     */
    protected int cancelFileExt(String contact, String body, Intent intent) {
        int status = -1;
        if (TextUtils.isEmpty(body)) {
            LogApi.e("IM_ChatManager", "cancelFileExt fileId is empty");
            status = 1;
        } else {
            long msg_id = -1;
            String filePath = null;
            String strGlobalMsgId = null;
            long fileSize = 0l;
            // With the database off, the cancel goes out with a null file name, a null global id
            // and size 0.
            if (Messaging.getSupDb()) {
                msg_id = MessageTable.queryMsgIdByFileId(body);
                if (msg_id < 0) {
                    LogApi.e("IM_ChatManager", "cancelFileExt msg_id is error");
                    status = 1;
                    return status;
                }
                int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(body);
                // Status 2 or 3 means the file was already handled. This check also stops a second
                // cancel, because a cancel stores status 3 below.
                if (fileStatus == 2 || fileStatus == 3) {
                    LogApi.e("IM_ChatManager",
                            "cancelFileExt the file is already deal with, should not cancel, fileStatus : "
                                    + fileStatus);
                    status = 1;
                    return status;
                }

                String FileInfo = MessageTable.queryInstaneId(msg_id);
                if (TextUtils.isEmpty(FileInfo)) {
                    LogApi.e("IM_ChatManager", "cancelFileExt body is empty");
                    status = 1;
                    return status;
                }
                filePath = FileMessageExt.getFileNameFromFilePath(FileMessageExt
                        .getFilePathFromBody(FileInfo));
                fileSize = FileMessageExt.getFileSizeFromBody(FileInfo);
                // Marked as cancelled before the network check, so the stored status is 3 even
                // when no cancel request goes out.
                MessageTable.getInstance().saveFileStatusByMsgId(msg_id, 3);
                strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();
            }
            if (isNetworkAndImsReady()) {
                groupChatRequester.cancelFileTransfer(null, contact, 0L, filePath, body, strGlobalMsgId,
                        fileSize);
            }
            status = 0;
        }
        return status;
    }

    /**
     * Returns -1 when the message is not stored. The text is still sent in that case, with msg_id
     * -1.
     */
    private long sendSingleTextMsg(String to, Intent intent,
            boolean imodeFlag, String text, int maxno, int currentno) {
        long msg_id = -1;
        boolean isSaveDB = true;
        String replyTo = null;
        String replyToContributionId = null;
        String strConversationId = null;
        String strContributionId = null;
        int serviceKind = 0;
        if (intent != null) {
            isSaveDB = intent.getBooleanExtra("isSaveDB", true);
            replyTo = intent.getStringExtra("replyTo");
            replyToContributionId = intent.getStringExtra("replyToContributionId");
            // With an intent present, a missing serviceKind extra means 1. With no intent it stays
            // 0.
            serviceKind = intent.getIntExtra("serviceKind", 1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsgExt recipient:" + to + ",text:" +
                text + ",isSaveDB:" + isSaveDB + ",isPageMode:" + true + ",isSmsMode:"
                + imodeFlag);
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();

        // Passing true as isChat always gives sendMode 1 and smsType "rcs.im".
        Object[] result = getSendModeAndSmsType(true, imodeFlag, intent);
        int sendMode = (Integer) result[0];
        String smsType = (String) result[1];

        if (isSaveDB) {
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(to);
                String number = to;
                String address = null;
                // For a URI recipient, only the user part is stored as the number.
                if (to.indexOf("@") != -1) {
                    address = MessageUtil.getUriUserPart(to);
                    number = address;
                }
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt recipient : " + to);
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt number : " + number);
                boolean sConvExist = MessageTable.getInstance()
                        .checkChatConversationByThreadId(threadId, false);
                logger.debug("sendSingleTextMsgExt from db thread_id:" +
                        threadId + " existConv = " + sConvExist);
                if (!sConvExist) {
                    strConversationId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(threadId,
                            strConversationId, to, null,
                            System.currentTimeMillis(), 0, number,
                            to);
                } else {
                    strConversationId = MessageTable.getInstance()
                            .getChatConversationIdByThreadId(threadId);
                    // A conversation row can exist without an id. In that case a new id is
                    // generated and written back.
                    if (TextUtils.isEmpty(strConversationId)) {
                        strConversationId = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(threadId,
                                strConversationId);
                    }
                }
                strContributionId = SciIm.imGenerateGlobalGrpId();
                msg_id = MessageTable.getInstance().addOutgoingTextMessage(threadId, to, text,
                        strGlobalMsgId,
                        smsType, strContributionId, replyToContributionId, replyTo, -1L,
                        serviceKind);
                // Only segment 0 resets the reference. The cast binds before the modulo, so msg_id
                // 70000 gives 70000 % 65535 = 4465.
                if (currentno == 0) {
                    lastMsgRef = (int) msg_id % 65535;
                }
                // Segment index rows are written only in page mode, and only when the message was
                // stored.
                if (imodeFlag) {
                    MessageIndexTable.updateIndexInfo(msg_id, currentno, maxno, lastMsgRef);
                }
            }
            if (imEventListener != null) {
                imEventListener.addToResendList(strGlobalMsgId, MessageTable
                        .mapServiceToMessageType(smsType), 1);
            }
        }

        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, to, text, strGlobalMsgId, sendMode, currentno,
                    maxno, lastMsgRef, strConversationId, strContributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
        return msg_id;
    }

    /**
     * get 'sendMode' and 'smsType' when sending a new message
     *
     * @return sendMode smsType
     */
    private Object[] getSendModeAndSmsType(boolean isChat, boolean isPageMode, Intent intent) {
        String smsType = "rcs.im";
        int sendMode = 0;
        if (isChat) {
            sendMode = 1;
        } else if (isPageMode) {
            sendMode = 2;
            smsType = "rcs.ipsms";
        } else if (intent != null) {
            int textSendMode = intent.getIntExtra("textSendMode", -1);
            switch (textSendMode) {
                case 1:
                    sendMode = 0;
                    smsType = "rcs.im.offline_store";
                    break;
                case 2:
                    sendMode = 6;
                    smsType = "rcs.im.offline_sms";
                    break;
                case 3:
                    sendMode = 5;
                    smsType = "rcs.im.force_sms";
                    break;
                default:
                    sendMode = 0;
                    break;
            }
        }
        LogApi.d("IM_ChatManager", "getTextSendModeAndSmsType sendMode:" + sendMode +
                ",smsType:" + smsType);
        return new Object[] {
                sendMode, smsType
        };
    }

    /**
     * Marks the message as sending, moves its date to now and broadcasts the change before
     * resending. resendFlag only reaches the resend list; the core call gets 1.
     */
    protected void resendTextMessageExt(String toIdentify, String strText, long msg_id,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msg_id);
        MessageTable.getInstance().updateSmsDate(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent2(msg_id, 1);
        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msg_id);
        if (imEventListener != null) {
            imEventListener.addToResendList(strGlobalMsgId, resendFlag, 1);
        }
        // get smsType
        String smsType = MessageTable.getMessageEntryByMessageId(context, msg_id).getSmsType();
        resendTextMessageCore(toIdentify, strText, msg_id, smsType, strGlobalMsgId, 1);
    }

    private void resendTextMessageExtCore(String toIdentify, String strText, long msg_id,
            String smsType, String strGlobalMsgId, int resendFlag) {
        int maxno = 0;
        int currentno = 0;
        int lastno = 0;
        int threadId = 0;
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int serviceKind = 0;

        int sendMode = getSendMode(smsType);
        // Flag 8 overrides the mode derived from smsType.
        if (8 == resendFlag) {
            sendMode = 8;
        }
        Cursor c = MessageIndexTable.queryByMsgId(MessageTable.resolver, msg_id);
        try {
            if (c != null && c.moveToNext()) {
                // Segment numbers are kept only for page-mode messages. Others resend with 0, 0,
                // 0.
                if (smsType.equals("rcs.ipsms")) {
                    currentno = c.getInt(c.getColumnIndex("currentNumber"));
                    maxno = c.getInt(c.getColumnIndex("totalNumber"));
                    lastno = c.getInt(c.getColumnIndex("RefNumber"));
                }
                threadId = c.getInt(c.getColumnIndex("thread_id"));
                contributionId = c.getString(c.getColumnIndex("contribution_id"));
                replyToContributionId = c.getString(c.getColumnIndex("reply_to_contribution_id"));
                replyTo = c.getString(c.getColumnIndex("reply_to"));
                serviceKind = c.getInt(c.getColumnIndex("service_kind"));
            }
        } catch (Exception e) {
            LogApi.e("IM_ChatManager", "resendTextMessage get currentNumber error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // With no index row, threadId stays 0 and the conversation id is looked up for thread 0.
        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        LogApi.d("IM_ChatManager", "resendTextMessage msgId:" +
                msg_id + " , sendMode:" + sendMode + " , threadId:" + threadId
                + " , contributionId:" + contributionId + " , replyToContributionId:"
                + replyToContributionId + " , replyTo:" + replyTo + " , conversationId:"
                + conversationId);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, toIdentify, strText, strGlobalMsgId,
                    sendMode, currentno, maxno, lastno, conversationId, contributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
    }

    /**
     * Same steps as resendTextMessageExt, but the core call gets 0. Here resendFlag only affects
     * the resend list.
     */
    protected void resendTextMessage(String toIdentify, String strText, long msg_id,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msg_id);
        MessageTable.getInstance().updateSmsDate(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent2(msg_id, 1);
        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msg_id);
        if (imEventListener != null) {
            imEventListener.addToResendList(strGlobalMsgId, resendFlag, 1);
        }

        // get smsType
        String smsType = MessageTable.getMessageEntryByMessageId(context, msg_id).getSmsType();
        resendTextMessageCore(toIdentify, strText, msg_id, smsType, strGlobalMsgId, 0);
    }

    private void resendTextMessageCore(String toIdentify, String strText, long msg_id,
            String smsType, String strGlobalMsgId, int resendFlag) {
        int maxno = 0;
        int currentno = 0;
        int lastno = 0;
        int threadId = 0;
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int serviceKind = 0;

        int sendMode = getSendMode(smsType);
        if (8 == resendFlag) {
            sendMode = 8;
        }
        Cursor c = MessageIndexTable.queryByMsgId(MessageTable.resolver, msg_id);
        try {
            if (c != null && c.moveToNext()) {
                if (smsType.equals("rcs.ipsms")) {
                    currentno = c.getInt(c.getColumnIndex("currentNumber"));
                    maxno = c.getInt(c.getColumnIndex("totalNumber"));
                    lastno = c.getInt(c.getColumnIndex("RefNumber"));
                }
                threadId = c.getInt(c.getColumnIndex("thread_id"));
                contributionId = c.getString(c.getColumnIndex("contribution_id"));
                replyToContributionId = c.getString(c.getColumnIndex("reply_to_contribution_id"));
                replyTo = c.getString(c.getColumnIndex("reply_to"));
                serviceKind = c.getInt(c.getColumnIndex("service_kind"));
            }
        } catch (Exception e) {
            LogApi.e("IM_ChatManager", "resendTextMessage get currentNumber error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        LogApi.d("IM_ChatManager", "resendTextMessage msgId:" +
                msg_id + " , sendMode:" + sendMode + " , threadId:" + threadId
                + " , contributionId:" + contributionId + " , replyToContributionId:"
                + replyToContributionId + " , replyTo:" + replyTo + " , conversationId:"
                + conversationId + " , serviceKind:" + serviceKind);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, toIdentify, strText, strGlobalMsgId,
                    sendMode, currentno, maxno, lastno, conversationId, contributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
    }

    /**
     * Maps a stored smsType back to a send mode. Unknown or null types give 0, and so does
     * "rcs.im": there is no chat mode 1 on this path.
     */
    private int getSendMode(String smsType) {
        int sendMode = 0;
        if ("rcs.ipsms".equals(smsType)) {
            sendMode = 2;
        } else if ("rcs.im".equals(smsType)) {
            sendMode = 0;
        } else if ("rcs.im.force_sms".equals(smsType)) {
            sendMode = 5;
        } else if ("rcs.im.offline_sms".equals(smsType)) {
            sendMode = 6;
        } else if ("rcs.im.offline_store".equals(smsType)) {
            sendMode = 0;
        }
        LogApi.d("IM_ChatManager", "getSendMode smsType:" + smsType
                + ",sendMode:" + sendMode);
        return sendMode;
    }

    /**
     * A contribution id is generated only when the thread had no conversation id yet. Otherwise
     * the stored message gets a null one.
     */
    public long sendLocation(String toIdentify, String strLocation, Intent intent) {
        String strContributionId = null;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(toIdentify);
        int serviceKind = 0;
        if (intent != null) {
            // With an intent present, serviceKind defaults to 0 here, unlike the default of 1 in
            // sendSingleTextMsg.
            serviceKind = intent.getIntExtra("serviceKind", 0);
        }
        String strConversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        if (TextUtils.isEmpty(strConversationId)) {
            strConversationId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().addSingleChatConversation(threadId, strConversationId,
                    toIdentify, null, System.currentTimeMillis(),
                    0, null, null);
            strContributionId = SciIm.imGenerateGlobalGrpId();
        }
        // The stored body keeps the "[Location] " prefix and the full string. Only the sent string
        // is trimmed and reversed below.
        long msg_id = MessageTable.getInstance().addOutgoingLocationMessage(threadId,
                toIdentify,
                "[Location] " + strLocation, strGlobalMsgId,
                strContributionId, null, null, serviceKind);
        if (!autoResendEnabled) {
            // split always returns at least one element, so subStr[0] exists. When the part before
            // "&subTitle=" is empty, the whole string is reversed instead.
            final String[] subStr = strLocation.split("&subTitle=");
            if (!TextUtils.isEmpty(subStr[0])) {
                strLocation = MessageUtil.reverseLocation(subStr[0]);
            } else {
                strLocation = MessageUtil.reverseLocation(strLocation);
            }
        }

        logger.debug("sendLocation msgid =" + msg_id
                + " strGlobalMsgId = " + strGlobalMsgId);
        // Location messages are queued with type 3.
        if (imEventListener != null) {
            imEventListener.addToResendList(strGlobalMsgId, 3, 1);
        }
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendLocation(msg_id, toIdentify, strLocation, strGlobalMsgId,
                    serviceKind);
        }
        return msg_id;
    }

    /**
     * Reuses the stored global id, or makes a new one when none is stored. resendFlag goes to the
     * send request.
     */
    public long reSendLocation(String toIdentify, String strLocation, long msgId,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
        MessageTable.getInstance().updateSmsDate(msgId, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent2(msgId, 1);

        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
        if (TextUtils.isEmpty(strGlobalMsgId)) {
            strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        }
        if (!autoResendEnabled) {
            final String[] subStr = strLocation.split("&subTitle=");
            if (!TextUtils.isEmpty(subStr[0])) {
                strLocation = MessageUtil.reverseLocation(subStr[0]);
            } else {
                strLocation = MessageUtil.reverseLocation(strLocation);
            }
        }

        if (imEventListener != null) {
            imEventListener.addToResendList(strGlobalMsgId, 3, 1);
        }

        if (isNetworkAndImsReady()) {
            groupChatRequester.sendLocation(msgId, toIdentify, strLocation, strGlobalMsgId,
                    resendFlag);
        }
        return msgId;
    }

    /**
     * Returns null when deleteCustomChatEntry fails. Members are added only after it succeeds.
     */
    protected MassConversation initiateMassChat(List<String> submitAddresses)
    {
        MassConversation conversation = null;
        String strMassName = MessageTable.getInstance().generateMassName();
        long msgdate = System.currentTimeMillis();
        String strConversationId = SciIm.imGenerateGlobalGrpId();
        String strSessionId = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance().addChatMassEntry(0L, msgdate, strConversationId,
                strSessionId, null, strMassName);
        boolean result = MessageTable.getInstance().deleteCustomChatEntry(threadId, threadId);

        if (!result) {
            logger.debug(" initiateMassChat fail to set threadid:" + threadId);
        } else {
            for (String member : submitAddresses) {
                MessageTable.getInstance().addMassChatMember(threadId, member, 0);
            }
            conversation = new MassConversation(submitAddresses, null, threadId, strMassName);
            logger.debug("initiateMassChat threadid:" + threadId);
        }
        return conversation;
    }

    /**
     * Nothing happens, not even marking as read, unless the network and IMS are ready.
     */
    protected void sendDisplayIndicator(String recipientNumber, long msgId,
            boolean doSend) {
        if (isNetworkAndImsReady()) {
            MessageTable.getInstance().markIncomingTextMessageAsRead(msgId);
            boolean result = MessageTable.getInstance().markSmsExtMessageAsRead(msgId);
            logger.debug("sendDisplayIndicator id = " + msgId + ", read=YES, result="
                    + result + ",isNeedSend:" + doSend);
            // The display report needs both the global setting and doSend, and it is skipped when
            // the message has no global id.
            if (MessagingApi.getAllowSendDisplayStatus() && doSend) {
                String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
                if (!TextUtils.isEmpty(globalMsgId)) {
                    String strDateTime = MessageTable.queryGlobalDateTime(msgId);
                    String strInstanceID = MessageTable.queryInstaneId(msgId);
                    Message message = MessageTable.queryGroupMessageExtParambyMsgId(msgId);
                    long threadId = MessageTable.getConversationIdByAddress(recipientNumber);
                    String conversationID = MessageTable.getInstance()
                            .getChatConversationIdByThreadId(threadId);
                    String contributionId = message.getContributionId();
                    logger.debug("sendDisplayIndicator contributionId = "
                            + contributionId);
                    // A missing contribution id is replaced with a fresh one for the report only;
                    // it is not stored.
                    if (TextUtils.isEmpty(contributionId)) {
                        contributionId = SciIm
                                .imGenerateGlobalGrpId();
                    }
                    logger.debug("sendDisplayIndicator globalMsgId=" +
                            globalMsgId + ", globalDateTime = " + strDateTime
                            + "convId = " + conversationID + " contributionId = "
                            + contributionId + " instanceId = " + strInstanceID);

                    groupChatRequester.sendDisplayReport(msgId, recipientNumber, globalMsgId, strDateTime,
                            strInstanceID, conversationID, contributionId);
                }
            }
        }
    }

    /**
     * Returns 0 for an unknown group and -1 when the database is off. Otherwise it returns the
     * stored message id.
     */
    protected long sendMassTextMsg(long groupId, List<String> recipients, String strText,
            Intent intent) {
        long msg_id = -1;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        String strConferenceFactoryUri = SciCfg.getDmParam(asUriPath);
        int serviceKind = 0;
        long broadcastTime = -1;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            // The broadcast time comes from the "messageId" extra and defaults to -1.
            broadcastTime = intent.getLongExtra("messageId", -1L);
        }
        // A null or empty URI from device management falls back to the fixed default URI.
        if (strConferenceFactoryUri == null || strConferenceFactoryUri.equals("")) {
            strConferenceFactoryUri = "sip:msg.psi.operator.example";
        }
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
                groupId);
        if (groupEntry == null) {
            return 0;
        } else {
            String strConversationID = groupEntry.getConversationId();
            LogApi.d("IM_ChatManager", "sendMassTextMsg conversationId: "
                    + strConversationID);
            if (TextUtils.isEmpty(strConversationID)) {
                // A generated conversation id is used for this send only; it is not written to the
                // group entry.
                strConversationID = SciIm.imGenerateGlobalGrpId();
            }
            String strContributionId = SciIm.imGenerateGlobalGrpId();

            if (Messaging.getSupDb()) {
                msg_id = MessageTable.getInstance().addTextMassMessage(groupId, strText,
                        strGlobalMsgId, 0,
                        strContributionId, null, null, broadcastTime, serviceKind);
            }
            if (imEventListener != null) {
                // Mass messages are queued with kind 1 and category 3, the same values the mass
                // resend uses.
                imEventListener.addToResendList(strGlobalMsgId, 1, 3);
            }

            if (isNetworkAndImsReady()) {
                groupChatRequester.sendMassTextMessage(msg_id, strConferenceFactoryUri,
                        recipients, strText, strGlobalMsgId, strConversationID,
                        strContributionId, null, null, serviceKind);
            }
            return msg_id;
        }
    }

    /**
     * Resets the status to 0, moves the date to now and broadcasts event 3 before resending. The
     * conversation and contribution ids are sent as null.
     */
    protected long resendMassTextMsg(long groupId, long msg_id, String strGlobalMsgId,
            List<String> recipients, String strText) {
        String strConferenceFactoryUri = SciCfg.getDmParam(asUriPath);
        if (strConferenceFactoryUri == null || strConferenceFactoryUri.equals("")) {
            strConferenceFactoryUri = "sip:msg.psi.operator.example";
        }
        MessageTable.getInstance().markGroupMessageStatus(msg_id, 0);
        MessageTable.getInstance().markGroupMessageDataTime(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent2(msg_id, 3);
        if (imEventListener != null) {
            imEventListener.addToResendList(strGlobalMsgId, 1, 3);
        }

        int serviceKind = MessageTable.getInstance().getGroupServiceKind(msg_id);
        logger.debug(" resendMassTextMessage get serviceKind:" + serviceKind);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendMassTextMessage(msg_id, strConferenceFactoryUri,
                    recipients, strText, strGlobalMsgId, null, null, null, null,
                    serviceKind);
        }
        return msg_id;
    }

    /**
     * Unlike the other senders, this call does not check isNetworkAndImsReady().
     */
    public void sendComposingStatus(String identify) {
        groupChatRequester.sendComposingStatus(identify);
    }

    public void sendGroupComposingStatus(String groupName) {
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(
                groupName);
        // An unknown group name is only logged; no status is sent.
        if (chatGroupEntry == null) {
            logger.debug(" sendGroupComposingStatus fail to  groupName:" + groupName);
        } else {
            if (isNetworkAndImsReady()) {
                groupChatRequester.sendGroupComposingStatus(chatGroupEntry.getGroupIdentity());
            }
        }
    }

}
