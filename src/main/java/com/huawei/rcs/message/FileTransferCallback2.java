package com.huawei.rcs.message;

/**
 * 文件传输的协议栈事件: 单聊与群聊收到的文件、图片、视频、语音、位置, 以及传输进度、完成、失败和各种 id 的存取.
 * FileTransferManager 实现它; GroupShareCallbackImpl 把 SDK 的群文件回调转成这些调用.
 */
public interface FileTransferCallback2
{
    void onReceivePttFileTransfer(long transferId, String senderUri, String displayName, String fileName, int fileSize, long duration, String pcGlobalMsgId, String serverSubject, String globalTransId, String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId, boolean isCurService, int serviceKind);

    void onReceiveLocationTransfer(long transferId, String senderUri, String displayName, String fileName, int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath, String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId, boolean isCurService, int serviceKind);

    void onReceiveFileTransfer(long transferId, String senderUri, String displayName, String fileName, int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath, String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId, boolean isCurService, String pcFileId, int serviceKind, long duration);

    void onFileTransferAccepted(long recordId, long transferId);

    void onUpdateFileTransferProgress2(long recordId, long transferId, int transferredSize, int totalSize);

    void onFileTransferCompleted2(long recordId, long transferId);

    void onHttpThumbDownloadOk(String cGlobalMsgId, String savePath);

    void onFileTransferRejected(long recordId, long transferId);

    void onFileTransferFailed2(long recordId, long transferId, long errorCode);

    void onFileTransferCanceled2(long recordId, long transferId);

    boolean saveFileTransferId2(long recordId, long transferId);

    boolean saveFileTransferIdExt(long recordId, String transferId);

    long queryFileMsgId(String pcGlobalTransId);

    long saveGlobalMsgId(long recordId, String pcGlobalMsgId);

    void onReceiveGroupFileTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcPreviewPath, String pcUrlInfo, long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra, String rcsGroupId, long duration);

    void onReceiveGroupLocationTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcUrlInfo, long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra, String rcsGroupId);

    void onReceiveGroupPttTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, long duration, String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcUrlInfo, long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra, String rcsGroupId);

    void onReceiveImageFileTransfer(long transferId, String senderUri, String displayName, String fileName, int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath, String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId, boolean isCurService, int serviceKind, String pcTextInImage);

    void onReceiveVideoFileTransfer(long transferId, String senderUri, String displayName, String fileName, int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, long duration, String pcPreviewPath, String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId, boolean isCurService, int serviceKind);

    void onReceiveGroupVideoTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, long duration, String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcPreviewPath, String pcUrlInfo, long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra, String rcsGroupId);

    void onReceiveGroupImageTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcPreviewPath, String pcUrlInfo, long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra, String rcsGroupId);
}
