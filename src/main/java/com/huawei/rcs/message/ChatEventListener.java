package com.huawei.rcs.message;

/**
 * 即时消息协议栈的事件: 单聊/群聊消息、送达状态、群的建立/解散/成员变化、邀请等, 由 ChatManager 处理.
 * NoticeCallbackImpl 与 GroupChatCallbackImpl 把 SDK 回调转成这些调用.
 */
public interface ChatEventListener
{
    void onMessageDeliveryStatusUpdate(long msgId, int status);

    void onMassMessageDeliveryStatusUpdate(long msgId, String pcPeerUri, int status);

    void onReceiveIncomingMessage(String globalMsgId, String sender, String senderUri, String body, String msgDatetime, boolean onIm, int currentNo, int totalNo, int refNo, String contributionId, String conversationId, String reportUri, String is_composing, boolean bNeedDisp, int serviceKind, int senderType);

    void onReceiveIncomingFileMsgExt(String globalMsgId, String pcPeerUri, String senderName, boolean bIsread, String globalChatUri, String contributionId, String chatortalFile, String conversationId, long msgDatetime, String pcFileId, int status);

    void onReceiveComposingStatus(String pcPeerUri, boolean composingStatus, int sessType, long scGroupId);

    long queryMsgId(String globalMsgId);

    boolean saveGlobalMsgId(long msgId, String globalMsgId);

    long queryGroupMsgId(String globalMsgId);

    boolean saveGroupGlobalMsgId(long msgId, String globalMsgId);

    void onReceiveIncomingGroupMessage(long scGroupId, String senderName, String senderNum, String text, String globalMsgId, String pcMsgDateTime, String referredByUri, int msgStatus);

    void onReceiveIncomingGroupLocationMessage(long scGroupId, String senderName, String senderNum, String latlongAddr, String globalMsgId, String pcMsgDateTime);

    void onGroupChatCreated(long scGroupId, long errCode, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId);

    void onGroupChatCreatedError(long threadId);

    void onGroupChatDeleted(long scGroupId, long reserved, long errCode, long dwNotAllowReJoin, String globalGroupId, String conversationId);

    void onGroupChatCanceled(long scGroupId, String globalGroupId);

    void onGroupChatInvited(long scGroupId, String topic, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId);

    void onGroupChatUpdate(long scGroupId, long errCode, long partpLstIdS, int msgId);

    void onGroupChatSubjectChange(long dwGroupId, String pcSubject);

    void onGroupSubjectModifyStat(long dwGroupId, boolean bModifyResult);

    void onGroupChatPartpAddOk(long dwGroupId, long dwAddPartpId, long dwPartpLstId);

    void onGroupChatPartpAddFailed(long dwGroupId, long dwPartpLstId, String pcFullUri, long dwStatCode);

    void onGroupChatPartpRemoveOk(long dwGroupId, long dwDeletePartpId, long dwPartpLstId);

    void onGroupChatPartpRemoveFailed(long dwGroupId, long dwPartpLstId, String pcFullUri, long dwStatCode);

    void onGroupChatPartpEnter(long dwGroupId, long dwEntrypartpId, String pcFullUri, String pcDispName);

    void onGroupChatPartpLeave(long dwGroupId, long dwLeavePartpId, String pcFullUri, String pcDispName);

    void onGroupChatSendMsgOk(long dwRequestId);

    void onGroupChatSendMsgFailed(long dwRequestId);

    void onGroupChatSendFtHttpMsg(long dwMsgId, String pcGrpId, String pcImdnId, String pcContribId);

    void onReceiveLocationMessage(String pcRemoteUri, String pcLocalId, String pcFilePath, String scLocalFilePath, String bResult, boolean scContenType);

    void onReceiveMissCall(int sessionId, String rcsUri, String displayName, String faxFilePath, String timeString, long callTime);

    void onReceiveSingleInvite(long sessionId, String chatUri, String convId);

    void onReceiveGroupInvite(long sessionId, long groupId, String globalGrpId, String subject, String inviterUri, String convId, String chatUri);

    void onGroupChatNotFound(long dwGroupId, long sessionId, String globalGrpId, String convId);

    void onImSessChangeStatus(int reason, String uri);

    void onReceiveIncomingConfInviteMsg(String msg);
}
