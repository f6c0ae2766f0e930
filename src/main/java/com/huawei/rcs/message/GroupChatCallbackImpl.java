/*
 * Receives group-chat events from the SciImCb stack, logs each one and forwards it to a single
 * ChatEventListener held by a lazily created singleton. setListener must be called before events
 * arrive, because the callbacks return 1 without forwarding anything while the listener is null.
 * Incoming text and location messages both go through handleGroupMessage, which drops messages the
 * listener already has stored under the same global id. The update, add-ok and remove-ok callbacks
 * delete their participant list through SciPartp after the listener returns. The other callbacks
 * pass their arguments through unchanged and return 0.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciImCb;
import com.huawei.sci.SciPartp;

/**
 * This class represents OSP callback object of 1-N messaging feature, which
 * implements {@link SciImCb.GrpChatCallback} for OSP stack;<br/>
 * All OSP callback functions, and finally convert them to
 * {@link ChatEventListener} callback functions.
 *
 */
public final class GroupChatCallbackImpl implements SciImCb.GrpChatCallback {

    /**
     * Log.
     */
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Receives every forwarded event. It stays null until setListener runs, and the callbacks
     * check it before calling it.
     */
    private ChatEventListener listener;

    // instance object.
    private static GroupChatCallbackImpl instance = null;

    /**
     * GroupChatCallbackImpl constructor.
     */
    private GroupChatCallbackImpl() {

    }

    /**
     * get GroupChatCallbackImpl instance.
     * @return this object.
     */
    synchronized static GroupChatCallbackImpl getInstance() {
        // Creates the instance lazily on first use. The method is synchronized on the class, so
        // two concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new GroupChatCallbackImpl();
        }
        return instance;
    }

    /**
     * set message event listener.
     * @param listener One of implemented listeners of {@link ChatEventListener}
     */
    public void setListener(ChatEventListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the locally stored id for a group message's global id. handleGroupMessage treats -1
     * as "not stored yet". The same -1 is returned when no listener is set, although
     * handleGroupMessage has already returned before that can happen.
     */
    private long getGroupMsgId(String globalMsgId) {

        long msgId = -1;

        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return msgId;
        }
        msgId = listener.queryGroupMsgId(globalMsgId);
        return msgId;
    }

    @Override
    public int sciImCbRecvGrpMsg(String pcGlobalMsgId, String pcMsgDateTime, long dwGroupId,
            String pcURI, String pcPrvURI, String pcDispName, byte[] pcMsg, String pcContId,
            int iServiceKind) {
        // Decodes the raw bytes with the platform default charset, whereas sciImCbRecvGrpRcsLoc
        // decodes UTF-8. Both then share handleGroupMessage.
        return handleGroupMessage(pcGlobalMsgId, pcMsgDateTime, dwGroupId, pcURI, pcPrvURI,
                pcDispName, new String(pcMsg), pcContId, iServiceKind);
    }

    /**
     * Forwards one incoming group message unless its global id is already stored or its body is
     * empty. Returns 1 only when no listener is set, and 0 both when the message is forwarded and
     * when it is dropped.
     */
    public int handleGroupMessage(String pcGlobalMsgId, String pcMsgDateTime, long dwGroupId,
            String pcURI, String pcPrvURI, String pcDispName, String pcMsg, String pcContId,
            int iServiceKind) {

        logger.debug("sciImCbRecvGrpMsg 1-N dwGroupId = " + dwGroupId + ",pcGlobalMsgId = "
                + pcGlobalMsgId + ",pcMsgDateTime = " + pcMsgDateTime + ",iServiceKind = " + iServiceKind);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }

        // Without a global id no duplicate lookup is possible, so msgId stays -1 and the message
        // is treated as new.
        long msgId = -1;
        if (!TextUtils.isEmpty(pcGlobalMsgId)) {
            msgId = getGroupMsgId(pcGlobalMsgId);
        }

        logger.debug("sciImCbRecvGrpMsg content = " + pcMsg + " msgId = " + msgId);

        // A known global id and an empty body both take the else branch. An empty message is
        // therefore dropped with the same log line and return value as a duplicate.
        if ((msgId == -1) && !TextUtils.isEmpty(pcMsg)) {
            // A body starting with the map URL prefix goes to the location callback unchanged,
            // with no HTML filtering, and always with the public URI pcURI.
            if (pcMsg.startsWith("http://maps.google.com")) {
                listener.onReceiveIncomingGroupLocationMessage(dwGroupId, pcURI, pcDispName, pcMsg, pcGlobalMsgId, pcMsgDateTime);
            } else {
                String msgBody = pcMsg;
                // HTML-to-text conversion runs only when Messaging enables the filter; otherwise
                // the raw body is forwarded.
                if (Messaging.getInstance().getIsSuptHtmlFilter()) {
                    msgBody = ChatManager.htmlToText(pcMsg);
                }
                // The two calls differ only in the sender URI. pcPrvURI is used when the private
                // IM extension is supported, otherwise pcURI.
                if (Messaging.getInstance().getIsSuptPrvImExt()) {
                    listener.onReceiveIncomingGroupMessage(dwGroupId, pcPrvURI, pcDispName,
                            msgBody, pcGlobalMsgId, pcMsgDateTime, pcContId, iServiceKind);
                } else {
                    listener.onReceiveIncomingGroupMessage(dwGroupId, pcURI, pcDispName, msgBody,
                            pcGlobalMsgId, pcMsgDateTime, pcContId, iServiceKind);
                }
            }
        } else {
            logger.debug("sciImCbRecvGrpMsg msg is exist pcGlobalMsgId = " + pcGlobalMsgId);
            return 0;
        }
        return 0;
    }

    @Override
    public int sciImCbGroupCreated(long dwGroupId, long dwPartpLstId, String pcGlobalGrpId,
            String pcChatUri, String pcReasonText, String pcContId, String pcReplyToContId) {
        logger.debug("sciImCbGroupCreated dwGroupId = " + dwGroupId + " pcGlobalGrpId = "
                + pcGlobalGrpId + " pcChatUri = " + pcChatUri
                + " pcContId = " + pcContId + " pcReplyToContId = " + pcReplyToContId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // dwPartpLstId is forwarded as is. Unlike the update and add/remove callbacks, this
        // callback does not delete the list afterwards.
        listener.onGroupChatCreated(dwGroupId, dwPartpLstId, pcGlobalGrpId, pcChatUri, pcReasonText,
                pcContId, pcReplyToContId);
        return 0;
    }

    @Override
    public int sciImCbGroupInvited(long dwGroupId, String pcImSipCallId, String pcGlobalGrpId,
            String pcChatUri, String pcConvId, String pcContId, String pcReplyToContId) {
        logger.debug("sciImCbGroupInvited dwGroupId = " + dwGroupId + " pcGlobalGrpId = "
                + pcGlobalGrpId + " pcChatUri = " + pcChatUri + " pcConvId = " + pcConvId
                + " pcContId = " + pcContId + " pcReplyToContId = " + pcReplyToContId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatInvited(dwGroupId, pcImSipCallId, pcGlobalGrpId, pcChatUri,
                pcConvId, pcContId, pcReplyToContId);
        return 0;
    }

    @Override
    public int sciImCbGroupUpdate(long dwGroupId, long dwTimestamp, long dwListId,
            int dwGrpConfState) {
        logger.debug("sci_ImCbSetGroupChatUpdate dwGroupId = "
                + dwGroupId + "\u3000grpConfState= " + dwGrpConfState);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // The list is deleted right after onGroupChatUpdate returns. The listener must therefore
        // read dwListId during the call and not keep it for later.
        listener.onGroupChatUpdate(dwGroupId, dwTimestamp, dwListId, dwGrpConfState);
        SciPartp.lstDelete(dwListId);
        return 0;
    }

    @Override
    public int sciImCbGroupSubjectChange(long dwGroupId, String pcSubject) {
        logger.debug("sci_ImCbGroupSubjectChange dwGroupId = " + dwGroupId
                + "\u3000pcSubject= " + pcSubject);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatSubjectChange(dwGroupId, pcSubject);
        return 0;
    }

    @Override
    public int sciImCbGroupSubjectModifyStat(long dwGroupId, boolean dwSuccess) {

        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }

        listener.onGroupSubjectModifyStat(dwGroupId, dwSuccess);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpAddOk(long dwGroupId, long dwTimestamp, long dwListId) {
        logger.debug("sciImCbGroupPartpAddOk dwGroupId = " + dwGroupId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // As in sciImCbGroupUpdate, the list is deleted once the listener returns, so dwListId is
        // only usable inside the listener call.
        listener.onGroupChatPartpAddOk(dwGroupId, dwTimestamp, dwListId);
        SciPartp.lstDelete(dwListId);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpAddFailed(long dwGroupId, long dwTimestamp, long dwStatCode,
            String pcReasonText) {
        logger.debug("sciImCbGroupPartpAddFailed dwGroupId = " + dwGroupId
                + "\u3000dwStatCode= " + dwStatCode);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // A failure carries no participant list id, so there is nothing to delete here.
        listener.onGroupChatPartpAddFailed(dwGroupId, dwTimestamp, pcReasonText, dwStatCode);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpRemoveOk(long dwGroupId, long dwTimestamp, long dwListId) {
        logger.debug("imCbGroupPartpRemoveOk dwGroupId = " + dwGroupId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // The list is deleted after the listener returns, the same rule as for the add-ok
        // callback.
        listener.onGroupChatPartpRemoveOk(dwGroupId, dwTimestamp, dwListId);
        SciPartp.lstDelete(dwListId);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpRemoveFailed(long dwGroupId, long dwTimestamp, long dwStatCode,
            String pcReasonText) {
        logger.debug("sciImCbGroupPartpRemoveFailed dwGroupId = " + dwGroupId
                + "\u3000dwStatCode= " + dwStatCode);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatPartpRemoveFailed(dwGroupId, dwTimestamp, pcReasonText, dwStatCode);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpEnter(long dwGroupId, long dwTimestamp, String pcURI,
            String pcDisp, String pcContId) {
        logger.debug("sciImCbGroupPartpEnter dwGroupId = " + dwGroupId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // The display name pcDisp is not forwarded; the listener receives only the URI and
        // pcContId.
        listener.onGroupChatPartpEnter(dwGroupId, dwTimestamp, pcURI, pcContId);
        return 0;
    }

    @Override
    public int sciImCbGroupPartpLeave(long dwGroupId, long dwTimestamp, String pcURI,
            String pcDisp, String pcContId) {
        logger.debug("sciImCbGroupPartpLeave dwGroupId = " + dwGroupId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // As with entering, pcDisp is logged nowhere and not passed on.
        listener.onGroupChatPartpLeave(dwGroupId, dwTimestamp, pcURI, pcContId);
        return 0;
    }

    @Override
    public int sciImCbGroupDeleted(long dwGroupId, long dwTimestamp, long dwStatusCode,
            long dwReasonClass, String pcGlobalGrpId, String pcChatUri) {
        logger.debug("sciImCbGroupDeleted, dwGroupId = " + dwGroupId
                + "dwStatusCode =" + dwStatusCode);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatDeleted(dwGroupId, dwTimestamp, dwStatusCode, dwReasonClass,
                pcGlobalGrpId, pcChatUri);
        return 0;
    }

    @Override
    public int sciImCbGroupCanceled(long dwGroupId, long dwTimestamp, String pcGlobalGrpId) {
        logger.debug("sciImCbGroupCanceled, dwGroupId = " + dwGroupId + ",pcGlobalGrpId= "
                + pcGlobalGrpId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        // Only the two group ids reach the listener; dwTimestamp is not forwarded.
        listener.onGroupChatCanceled(dwGroupId, pcGlobalGrpId);
        return 0;
    }

    @Override
    public int sciImCbGroupSendMsgOk(long dwMsgId) {
        logger.debug("sciImCbGroupSendMsgOk dwMsgId = " + dwMsgId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatSendMsgOk(dwMsgId);
        return 0;
    }

    @Override
    public int sciImCbGroupSendMsgFailed(long dwMsgId) {
        logger.debug("sciImCbGroupSendMsgFailed dwMsgId = " + dwMsgId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatSendMsgFailed(dwMsgId);
        return 0;
    }

    @Override
    public int sciImCbGroupSendFtHttpMsg(long dwUserMsgId, String pcGlobalGrpId,
            String pcGlobalMsgId, String pcFtUrl) {
        logger.debug("sciImCbGroupSendFtHttpMsg dwUserMsgId = " + dwUserMsgId
                + ", pcGlobalGrpId = " + pcGlobalGrpId
                + ", pcGlobalMsgId = " + pcGlobalMsgId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatSendFtHttpMsg(dwUserMsgId, pcGlobalGrpId, pcGlobalMsgId,
                pcFtUrl);
        return 0;
    }

    @Override
    public int sciImCbGroupInvite(long dwSessId, long dwPartpLstId, String pcGlobalGrpId,
            String pcSubject, String pcUri, String convId, String pcChatUri) {
        logger.debug("sciImCbGroupInvite dwSessId = " + dwSessId + ",dwPartpLstId="
                + dwPartpLstId + ",pcGlobalGrpId = " + pcGlobalGrpId + " pcSubject ="
                + pcSubject + " pcUri = " + pcUri + "convId = " + convId +
                " chatUri : " + pcChatUri);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onReceiveGroupInvite(dwSessId, dwPartpLstId, pcGlobalGrpId, pcSubject, pcUri,
                convId, pcChatUri);
        return 0;
    }

    @Override
    public int sciImCbRecvGrpRcsLoc(String pcGlobalMsgId, String pcMsgDateTime, long dwGroupId,
            String pcURI, String pcPrvURI, String pcDispName, byte[] pcMsg, String pcLocName,
            String pcLatitude, String pcLongitude) {
        String pcText;
        try {
            // Location text is decoded as UTF-8. A decoding failure returns 1 before the listener
            // is checked at all.
            pcText = new String(pcMsg, "utf-8");
        } catch (Exception exception) {
            LogApi.e("IM_SciImGroupCbImpl", "sciImCbRecvIPSMSMsg: get pcMsg failed.");
            return 1;
        }
        // Merges the text with the location name and coordinates into one body. A null result is
        // handled by the branch below.
        pcText = Conversation.getTextLocationJson(pcText, pcLocName, pcLatitude, pcLongitude);
        LogApi.d("IM_SciImGroupCbImpl", "sciImCbRecvGrpRcsLoc");
        if (pcText == null) {
            // A null conversion result becomes an empty body, which handleGroupMessage drops with
            // return 0, so it never reaches the listener. Both paths pass no pcContId and service
            // kind 0.
            return handleGroupMessage(pcGlobalMsgId, pcMsgDateTime, dwGroupId, pcURI, pcPrvURI,
                    pcDispName, "", null, 0);
        }
        return handleGroupMessage(pcGlobalMsgId, pcMsgDateTime, dwGroupId, pcURI, pcPrvURI,
                pcDispName, pcText, null, 0);
    }

    @Override
    public int sciImCbGroupNotFound(long dwGroupId, long dwTimestamp, String pcGlobalGrpId,
            String pcChatUri) {
        logger.debug("imCbGroupNotFound, dwGroupId = " + dwGroupId);
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        listener.onGroupChatNotFound(dwGroupId, dwTimestamp, pcGlobalGrpId, pcChatUri);
        return 0;
    }
}
