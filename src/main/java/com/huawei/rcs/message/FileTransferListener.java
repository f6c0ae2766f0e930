package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

import java.util.List;

/**
 * 文件传输进展的监听者, 由 FileTransferManager.addListener 登记; 参数里的 id 是文件传输记录 id.
 */
public interface FileTransferListener
{
    /** 自动接收的群文件: shareType 为文件种类, previewPath 为预览图 */
    void onReceiveIncomingGroupTransfer(long recordId, long msgId, String senderUri, String fileName, int shareType,
            String previewPath);

    void onFileTransferAccepted(long recordId);

    void onUpdateFileTransferProgress(long recordId, int transferredSize, int totalSize);

    void onFileTransferCompleted(long recordId);

    void onFileTransferFailed(long recordId);

    void onFileTransferRejected(long recordId);

    void onFileTransferCanceled(long recordId);

    /** 群成员信息变了(type 同 ChatGroupListener.onChatGroupPartpInfoChange) */
    void onFileChatGroupPartpInfoChange(String groupName, int type, List<PeerInfo> members);
}
