package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

import java.util.List;

/**
 * 聊天事件的监听者: 由 ChatManager.addListener 登记, 按登记顺序收到单聊、群聊的收信与群变化通知.
 */
public interface ChatGroupListener
{
    void onReceiveIncomingMessage(long msgId, long threadId, String number, String sender, String body,
            String globalMsgId, String msgDatetime);

    void onReceiveComposingStatus(String peerUri, boolean composing);

    void onReceiveLocationMessage(long msgId, long threadId, String senderUri, String senderName, String location,
            String result);

    void onReceiveMissCall(int sessionId, String rcsUri, String displayName, String faxFilePath, String timeString,
            long callTime);

    void onReceiveIncomingGroupMessage(long msgId, long threadId, String groupName, String topic, String senderNum,
            String senderName, String text, long date);

    void onReceiveIncomingGroupLocationMessage(long msgId, long threadId, String groupName, String topic,
            String senderNum, String senderName, String location, long date);

    void onChatGroupCreated(String groupName, String globalGroupId);

    void onChatGroupReCreatedError(String groupName, String globalGroupId);

    void onChatGroupDeleted(String groupName, String globalGroupId, boolean deletedNormally, int reason);

    void onChatGroupInvited(String groupName, String globalGroupId);

    void onChatGroupSubjectChange(String groupName, String subject);

    void onChatGroupSubjectModifyStat(String groupName, boolean result);

    void onChatGroupMemberAdded(String groupName, String memberUri, boolean result);

    void onChatGroupMemberDeleted(String groupName, String memberUri, boolean result);

    void onChatGroupMemberUpdate(String groupName, long partpListId);

    /** type 1: 群主变了, 2: 成员的群昵称变了 */
    void onChatGroupPartpInfoChange(String groupName, int type, List<PeerInfo> members);
}
