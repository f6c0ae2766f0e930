package com.huawei.rcs.message;

import android.database.Cursor;

/**
 * 文件传输记录：file_share 表的一行.
 */
public class FileTransferEntry
{
    private long recordId;
    private long msgId;
    private long threadId;
    private int direction;
    private String fileName;
    private long fileSize;
    private String fileType;
    private String filePath;
    private String compressPath;
    private int duration;
    private long transferId;
    private String globalTransId;
    private String fileHash;
    private String globalMsgId;
    private String globalDate;
    private int status;
    private long progress;
    private String peerName;
    private String peerUri;
    private int chatType;
    private String fileUrl;
    private long fileValidity;
    private int transferType;
    private String contributionId;
    private String replyToId;
    private String replyToContributionId;
    private String fileId;
    private int serviceKind;
    private String serverSubject;
    private long stateCode;
    private String transferKey;
    private String extraData;
    private boolean isCurService;

    public FileTransferEntry()
    {
    }

    /**
     * 由 file_share 表的当前行构造；游标中没有的列保持默认值.
     */
    public FileTransferEntry(Cursor c)
    {
        if (c == null)
        {
            return;
        }
        int i;
        i = c.getColumnIndex("_id");
        if (i >= 0)
        {
            recordId = c.getLong(i);
        }
        i = c.getColumnIndex("msg_id");
        if (i >= 0)
        {
            msgId = c.getLong(i);
        }
        i = c.getColumnIndex("thread_id");
        if (i >= 0)
        {
            threadId = c.getLong(i);
        }
        i = c.getColumnIndex("type");
        if (i >= 0)
        {
            direction = c.getInt(i);
        }
        i = c.getColumnIndex("file_name");
        if (i >= 0)
        {
            fileName = c.getString(i);
        }
        i = c.getColumnIndex("file_size");
        if (i >= 0)
        {
            fileSize = c.getLong(i);
        }
        i = c.getColumnIndex("file_type");
        if (i >= 0)
        {
            fileType = c.getString(i);
        }
        i = c.getColumnIndex("file_path");
        if (i >= 0)
        {
            filePath = c.getString(i);
        }
        i = c.getColumnIndex("compress_path");
        if (i >= 0)
        {
            compressPath = c.getString(i);
        }
        i = c.getColumnIndex("file_duration");
        if (i >= 0)
        {
            duration = c.getInt(i);
        }
        i = c.getColumnIndex("transfer_id");
        if (i >= 0)
        {
            transferId = c.getLong(i);
        }
        i = c.getColumnIndex("global_trans_id");
        if (i >= 0)
        {
            globalTransId = c.getString(i);
        }
        i = c.getColumnIndex("file_hash");
        if (i >= 0)
        {
            fileHash = c.getString(i);
        }
        i = c.getColumnIndex("global_msg_id");
        if (i >= 0)
        {
            globalMsgId = c.getString(i);
        }
        i = c.getColumnIndex("global_date");
        if (i >= 0)
        {
            globalDate = c.getString(i);
        }
        i = c.getColumnIndex("transfer_status");
        if (i >= 0)
        {
            status = c.getInt(i);
        }
        i = c.getColumnIndex("transfer_progress");
        if (i >= 0)
        {
            progress = c.getLong(i);
        }
        i = c.getColumnIndex("peer_name");
        if (i >= 0)
        {
            peerName = c.getString(i);
        }
        i = c.getColumnIndex("peer_uri");
        if (i >= 0)
        {
            peerUri = c.getString(i);
        }
        i = c.getColumnIndex("chat_type");
        if (i >= 0)
        {
            chatType = c.getInt(i);
        }
        i = c.getColumnIndex("file_download_url");
        if (i >= 0)
        {
            fileUrl = c.getString(i);
        }
        i = c.getColumnIndex("file_validity");
        if (i >= 0)
        {
            fileValidity = c.getLong(i);
        }
        i = c.getColumnIndex("transfer_type");
        if (i >= 0)
        {
            transferType = c.getInt(i);
        }
        i = c.getColumnIndex("contribution_id");
        if (i >= 0)
        {
            contributionId = c.getString(i);
        }
        i = c.getColumnIndex("reply_to");
        if (i >= 0)
        {
            replyToId = c.getString(i);
        }
        i = c.getColumnIndex("reply_to_contribution_id");
        if (i >= 0)
        {
            replyToContributionId = c.getString(i);
        }
        i = c.getColumnIndex("file_id");
        if (i >= 0)
        {
            fileId = c.getString(i);
        }
        i = c.getColumnIndex("service_kind");
        if (i >= 0)
        {
            serviceKind = c.getInt(i);
        }
    }

    /**
     * 同 getRecordId：file_share 行号即消息层的传输记录号.
     */
    public long getMessageId()
    {
        return recordId;
    }

    /**
     * 预览图即压缩图路径.
     */
    public String getPreviewImage()
    {
        return compressPath;
    }

    /**
     * 全局传输号，收藏表的 file_trans_id.
     */
    public String getTransId()
    {
        return globalTransId;
    }

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long value)
    {
        recordId = value;
    }

    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long value)
    {
        msgId = value;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void setThreadId(long value)
    {
        threadId = value;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int value)
    {
        direction = value;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String value)
    {
        fileName = value;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(long value)
    {
        fileSize = value;
    }

    public String getFileType()
    {
        return fileType;
    }

    public void setFileType(String value)
    {
        fileType = value;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String value)
    {
        filePath = value;
    }

    public String getCompressPath()
    {
        return compressPath;
    }

    public void setCompressPath(String value)
    {
        compressPath = value;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int value)
    {
        duration = value;
    }

    public long getTransferId()
    {
        return transferId;
    }

    public void setTransferId(long value)
    {
        transferId = value;
    }

    public String getGlobalTransId()
    {
        return globalTransId;
    }

    public void setGlobalTransId(String value)
    {
        globalTransId = value;
    }

    public String getFileHash()
    {
        return fileHash;
    }

    public void setFileHash(String value)
    {
        fileHash = value;
    }

    public String getGlobalMsgId()
    {
        return globalMsgId;
    }

    public void setGlobalMsgId(String value)
    {
        globalMsgId = value;
    }

    public String getGlobalDate()
    {
        return globalDate;
    }

    public void setGlobalDate(String value)
    {
        globalDate = value;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int value)
    {
        status = value;
    }

    public long getProgress()
    {
        return progress;
    }

    public void setProgress(long value)
    {
        progress = value;
    }

    public String getPeerName()
    {
        return peerName;
    }

    public void setPeerName(String value)
    {
        peerName = value;
    }

    public String getPeerUri()
    {
        return peerUri;
    }

    public void setPeerUri(String value)
    {
        peerUri = value;
    }

    public int getChatType()
    {
        return chatType;
    }

    public void setChatType(int value)
    {
        chatType = value;
    }

    public String getFileUrl()
    {
        return fileUrl;
    }

    public void setFileUrl(String value)
    {
        fileUrl = value;
    }

    public long getFileValidity()
    {
        return fileValidity;
    }

    public void setFileValidity(long value)
    {
        fileValidity = value;
    }

    public int getTransferType()
    {
        return transferType;
    }

    public void setTransferType(int value)
    {
        transferType = value;
    }

    public String getContributionId()
    {
        return contributionId;
    }

    public void setContributionId(String value)
    {
        contributionId = value;
    }

    public String getReplyToId()
    {
        return replyToId;
    }

    public void setReplyToId(String value)
    {
        replyToId = value;
    }

    public String getReplyToContributionId()
    {
        return replyToContributionId;
    }

    public void setReplyToContributionId(String value)
    {
        replyToContributionId = value;
    }

    public String getFileId()
    {
        return fileId;
    }

    public void setFileId(String value)
    {
        fileId = value;
    }

    public int getServiceKind()
    {
        return serviceKind;
    }

    public void setServiceKind(int value)
    {
        serviceKind = value;
    }

    public String getServerSubject()
    {
        return serverSubject;
    }

    public void setServerSubject(String value)
    {
        serverSubject = value;
    }

    public long getStateCode()
    {
        return stateCode;
    }

    public void setStateCode(long value)
    {
        stateCode = value;
    }

    public String getTransferKey()
    {
        return transferKey;
    }

    public void setTransferKey(String value)
    {
        transferKey = value;
    }

    public String getExtraData()
    {
        return extraData;
    }

    public void setExtraData(String value)
    {
        extraData = value;
    }

    public boolean getIsCurService()
    {
        return isCurService;
    }

    public void setIsCurService(boolean value)
    {
        isCurService = value;
    }
}
