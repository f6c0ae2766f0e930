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

    public void acceptFile(String p0, String p1, long p2, String p3, String p4, String p5, long p6)
    {
        request("acceptFile");
    }

    public void acceptFile(long p0, long p1, String p2, int p3)
    {
        request("acceptFile");
    }

    public void acceptGroupInvite(long p0, long p1, String p2, String p3)
    {
        request("acceptGroupInvite");
    }

    public void acceptSingleInvite(long p0, String p1, String p2)
    {
        request("acceptSingleInvite");
    }

    public void addGroupMembers(long p0, long p1, String[] p2)
    {
        request("addGroupMembers");
    }

    public void addMembers(long p0, long p1, String[] p2)
    {
        request("addMembers");
    }

    public void cancelFile(long p0, long p1)
    {
        request("cancelFile");
    }

    public void cancelFileTransfer(String p0, String p1, long p2, String p3, String p4, String p5, long p6)
    {
        request("cancelFileTransfer");
    }

    public void closeGroup(long p0, long p1, String p2)
    {
        request("closeGroup");
    }

    public void closeGroupSession(long p0, long p1, String p2)
    {
        request("closeGroupSession");
    }

    public void createAdHocGroup(long p0, String p1, String[] p2)
    {
        request("createAdHocGroup");
    }

    public void createGroup(long p0, String p1, String p2, String p3, String[] p4, String p5, String p6, long p7)
    {
        request("createGroup");
    }

    public void declineSingleInvite(long p0, String p1, String p2)
    {
        request("declineSingleInvite");
    }

    public void downloadFile(String p0, long p1, String p2, String p3, String p4, String p5, int p6, long p7, int p8, String p9, String p10, String p11)
    {
        request("downloadFile");
    }

    public void exitGroup(long p0, long p1, String p2)
    {
        request("exitGroup");
    }

    public void exitGroupByGlobalId(long p0, String p1, String p2, String p3, String p4)
    {
        request("exitGroupByGlobalId");
    }

    public void inviteMembers(long p0, String p1, String[] p2)
    {
        request("inviteMembers");
    }

    public void leaveGroup(long p0, long p1, String p2)
    {
        request("leaveGroup");
    }

    public void modifyDisplayName(long p0, long p1, String p2)
    {
        request("modifyDisplayName");
    }

    public void modifyGroupSubject(long p0, long p1, String p2)
    {
        request("modifyGroupSubject");
    }

    public void modifyMyDispName(long p0, long p1, String p2)
    {
        request("modifyMyDispName");
    }

    public void modifySubject(long p0, long p1, String p2)
    {
        request("modifySubject");
    }

    public void recreateGroup(long p0, String p1, String p2, String p3, String[] p4, String p5, String p6, String p7)
    {
        request("recreateGroup");
    }

    public void rejectFile(String p0, String p1, long p2, String p3, String p4, String p5, long p6)
    {
        request("rejectFile");
    }

    public void rejectFile(long p0, long p1, int p2)
    {
        request("rejectFile");
    }

    public void rejectGroupInvite(long p0, long p1, String p2, long p3, String p4)
    {
        request("rejectGroupInvite");
    }

    public void rejoinGroup(long p0, String p1, String p2, String p3, String[] p4, String p5, String p6, long p7)
    {
        request("rejoinGroup");
    }

    public void rejoinGroupWithRecipientList(long p0, String p1, String p2, String p3, String[] p4, String p5, String p6, long p7)
    {
        request("rejoinGroupWithRecipientList");
    }

    public void removeGroupMembers(long p0, long p1, String[] p2)
    {
        request("removeGroupMembers");
    }

    public void removeMembers(long p0, long p1, String[] p2)
    {
        request("removeMembers");
    }

    public void resendDisplayNotification(long p0, String p1, String p2, String p3, String p4, String p5, String p6)
    {
        request("resendDisplayNotification");
    }

    public void resendGroupMessage(long p0, long p1, String p2, String p3, int p4)
    {
        request("resendGroupMessage");
    }

    public void sendComposingStatus(String p0)
    {
        request("sendComposingStatus");
    }

    public void sendDisplayReport(long p0, String p1, String p2, String p3, String p4, String p5, String p6)
    {
        request("sendDisplayReport");
    }

    public void sendFile(String p0, String p1, long p2, String p3, String p4, String p5, long p6)
    {
        request("sendFile");
    }

    public void sendFile(long p0, String p1, String p2, String p3, int p4, int p5, int p6, String p7)
    {
        request("sendFile");
    }

    public void sendFileExt(long p0, String p1, String p2, String p3, String p4)
    {
        request("sendFileExt");
    }

    public void sendGroupComposingStatus(String p0)
    {
        request("sendGroupComposingStatus");
    }

    public void sendGroupFile(long p0, String p1, String p2, String p3, String[] p4, String p5, int p6, String p7, String p8, int p9, String p10, String p11, String p12)
    {
        request("sendGroupFile");
    }

    public void sendGroupMessage(long p0, long p1, String p2, String p3, int p4)
    {
        request("sendGroupMessage");
    }

    public void sendGroupMessageByUri(long p0, long p1, String p2, String p3, String p4)
    {
        request("sendGroupMessageByUri");
    }

    public void sendGroupMessageViaServer(long p0, String p1, List<String> p2, String p3, String p4, String p5, String p6, String p7, String p8, int p9)
    {
        request("sendGroupMessageViaServer");
    }

    public void sendLocation(long p0, String p1, String p2, String p3, int p4)
    {
        request("sendLocation");
    }

    public void sendMassFile(long p0, String p1, List<String> p2, String p3, int p4, String p5, String p6, int p7, String p8, String p9, String p10)
    {
        request("sendMassFile");
    }

    public void sendMassTextMessage(long p0, String p1, List<String> p2, String p3, String p4, String p5, String p6, String p7, String p8, int p9)
    {
        request("sendMassTextMessage");
    }

    public void sendTextMessage(long p0, String p1, String p2, String p3, int p4, int p5, int p6, int p7, String p8, String p9, String p10, String p11, int p12)
    {
        request("sendTextMessage");
    }

    public void syncExitGroupByGlobalId(long p0, String p1, String p2, String p3, String p4)
    {
        request("syncExitGroupByGlobalId");
    }

    public void transferChairMan(long p0, long p1, String p2)
    {
        request("transferChairMan");
    }

    public void transferChairman(long p0, long p1, String p2)
    {
        request("transferChairman");
    }
}
