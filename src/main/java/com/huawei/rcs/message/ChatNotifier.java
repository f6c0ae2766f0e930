// Stand-in for the network side of RCS messaging: requests are logged and nothing calls back (no messaging server here).
package com.huawei.rcs.message;

import com.huawei.rcs.log.LogApi;

import java.util.List;

/**
 * 消息网络请求方：一对一、群聊、群发消息与文件的发送，群的建立、加入、退出与成员变更.
 * 这里替代 SDK 与消息服务器之间的一端：请求只记日志，没有服务器作答，
 * 所以不回调 ChatManager / FileTransferManager；未送出的消息在下次 MessagingApi.init 时标为发送失败.
 */
public class ChatNotifier
{
    private static final String TAG = "IM_ChatNotifier";

    private static ChatNotifier instance = null;

    /** 接收消息与群事件的一方 */
    private ChatManager listener;

    /** 接收文件传输事件的一方 */
    private FileTransferManager callback;

    public static synchronized ChatNotifier getInstance()
    {
        if (instance == null)
        {
            instance = new ChatNotifier();
        }
        return instance;
    }

    public void setListener(ChatManager listener)
    {
        this.listener = listener;
    }

    public void setCallback(FileTransferManager callback)
    {
        this.callback = callback;
    }

    private void request(String name)
    {
        LogApi.d(TAG, name + ": no messaging server, request not sent");
    }

    public void acceptFile(String p0, String address, long msgId, String fileName, String fileId, String globalMsgId, long fileSize)
    {
        request("acceptFile");
    }

    public void acceptFile(long recordId, long transferId, String fileName, int fileType)
    {
        request("acceptFile");
    }

    public void acceptGroupInvite(long sessionId, long groupId, String p2, String p3)
    {
        request("acceptGroupInvite");
    }

    public void acceptSingleInvite(long sessionId, String uri, String conversationId)
    {
        request("acceptSingleInvite");
    }

    public void addGroupMembers(long threadId, long groupId, String[] memberUris)
    {
        request("addGroupMembers");
    }

    public void addMembers(long threadId, long groupId, String[] memberUris)
    {
        request("addMembers");
    }

    public void cancelFile(long recordId, long transferId)
    {
        request("cancelFile");
    }

    public void cancelFileTransfer(String p0, String contact, long msgId, String filePath, String body, String globalMsgId, long fileSize)
    {
        request("cancelFileTransfer");
    }

    public void closeGroup(long threadId, long groupId, String conversationId)
    {
        request("closeGroup");
    }

    public void closeGroupSession(long threadId, long groupId, String globalGroupId)
    {
        request("closeGroupSession");
    }

    public void createAdHocGroup(long threadId, String topic, String[] members)
    {
        request("createAdHocGroup");
    }

    public void createGroup(long threadId, String topic, String globalGroupId, String p3, String[] members, String p5, String p6, long p7)
    {
        request("createGroup");
    }

    public void declineSingleInvite(long sessionId, String uri, String conversationId)
    {
        request("declineSingleInvite");
    }

    public void downloadFile(String destUri, long recordId, String groupChatUri, String fileName, String globalTransId, String transferKey, int duration, long serviceKind, int transferType, String conversationId, String contributionId, String fileHash)
    {
        request("downloadFile");
    }

    public void exitGroup(long threadId, long groupId, String conversationId)
    {
        request("exitGroup");
    }

    public void exitGroupByGlobalId(long threadId, String subject, String globalGroupId, String chatUri, String conversationId)
    {
        request("exitGroupByGlobalId");
    }

    public void inviteMembers(long threadId, String groupAddress, String[] members)
    {
        request("inviteMembers");
    }

    public void leaveGroup(long threadId, long groupId, String conversationId)
    {
        request("leaveGroup");
    }

    public void modifyDisplayName(long threadId, long groupId, String displayName)
    {
        request("modifyDisplayName");
    }

    public void modifyGroupSubject(long threadId, long groupId, String subject)
    {
        request("modifyGroupSubject");
    }

    public void modifyMyDispName(long threadId, long groupId, String displayName)
    {
        request("modifyMyDispName");
    }

    public void modifySubject(long threadId, long groupId, String subject)
    {
        request("modifySubject");
    }

    public void recreateGroup(long threadId, String subject, String chatUri, String globalGroupId, String[] p4, String conversationId, String rcsGroupId, String groupOwner)
    {
        request("recreateGroup");
    }

    public void rejectFile(String p0, String address, long msgId, String fileName, String fileId, String globalMsgId, long fileSize)
    {
        request("rejectFile");
    }

    public void rejectFile(long recordId, long transferId, int p2)
    {
        request("rejectFile");
    }

    public void rejectGroupInvite(long sessionId, long groupId, String globalGroupId, long reasonCode, String conversationId)
    {
        request("rejectGroupInvite");
    }

    public void rejoinGroup(long p0, String subject, String globalGroupId, String chatUri, String[] members, String conversationId, String contributionId, long p7)
    {
        request("rejoinGroup");
    }

    public void rejoinGroupWithRecipientList(long groupId, String groupName, String globalGroupId, String chatUri, String[] members, String conversationId, String contributionId, long p7)
    {
        request("rejoinGroupWithRecipientList");
    }

    public void removeGroupMembers(long threadId, long groupId, String[] members)
    {
        request("removeGroupMembers");
    }

    public void removeMembers(long threadId, long groupId, String[] memberUris)
    {
        request("removeMembers");
    }

    public void resendDisplayNotification(long msgId, String number, String globalMsgId, String dateTime, String instanceId, String contributionId, String conversationId)
    {
        request("resendDisplayNotification");
    }

    public void resendGroupMessage(long msgId, long requestId, String content, String contentType, int serviceKind)
    {
        request("resendGroupMessage");
    }

    public void sendComposingStatus(String identity)
    {
        request("sendComposingStatus");
    }

    public void sendDisplayReport(long msgId, String number, String globalMsgId, String dateTime, String instanceId, String conversationId, String contributionId)
    {
        request("sendDisplayReport");
    }

    public void sendFile(String p0, String address, long msgId, String filePath, String fileId, String globalMsgId, long fileSize)
    {
        request("sendFile");
    }

    public void sendFile(long recordId, String peerUri, String fileName, String compressImage, int duration, int fileType, int serviceKind, String extData)
    {
        request("sendFile");
    }

    public void sendFileExt(long recordId, String peerUri, String filePath, String uriInfo, String extData)
    {
        request("sendFileExt");
    }

    public void sendGroupComposingStatus(String groupIdentity)
    {
        request("sendGroupComposingStatus");
    }

    public void sendGroupFile(long msgId, String chatUri, String globalGroupId, String subject, String[] participants, String fileName, int duration, String globalTransId, String compressImage, int transferType, String conversationId, String globalMsgId, String textMessage)
    {
        request("sendGroupFile");
    }

    public void sendGroupMessage(long msgId, long groupId, String content, String globalMsgId, int serviceKind)
    {
        request("sendGroupMessage");
    }

    public void sendGroupMessageByUri(long msgId, long groupId, String groupUri, String content, String globalMsgId)
    {
        request("sendGroupMessageByUri");
    }

    public void sendGroupMessageViaServer(long msgId, String imServerUri, List<String> addresses, String content, String globalMsgId, String p5, String p6, String p7, String p8, int serviceKind)
    {
        request("sendGroupMessageViaServer");
    }

    public void sendLocation(long msgId, String address, String location, String globalMsgId, int p4)
    {
        request("sendLocation");
    }

    public void sendMassFile(long msgId, String uriInfo, List<String> recipients, String fileName, int duration, String globalTransId, String compressImage, int transferType, String conversationId, String p9, String p10)
    {
        request("sendMassFile");
    }

    public void sendMassTextMessage(long msgId, String conferenceFactoryUri, List<String> recipients, String text, String globalMsgId, String conversationId, String contributionId, String p7, String p8, int serviceKind)
    {
        request("sendMassTextMessage");
    }

    public void sendTextMessage(long msgId, String to, String text, String globalMsgId, int p4, int p5, int p6, int p7, String conversationId, String contributionId, String replyToContributionId, String replyTo, int serviceKind)
    {
        request("sendTextMessage");
    }

    public void syncExitGroupByGlobalId(long threadId, String subject, String globalGroupId, String chatUri, String conversationId)
    {
        request("syncExitGroupByGlobalId");
    }

    public void transferChairMan(long threadId, long groupId, String memberUri)
    {
        request("transferChairMan");
    }

    public void transferChairman(long threadId, long groupId, String memberUri)
    {
        request("transferChairman");
    }
}
