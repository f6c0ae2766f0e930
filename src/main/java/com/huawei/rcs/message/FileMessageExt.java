package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件扩展消息（rcs.file_ext）：对方先收到文件请求，接受后才传文件.
 * 扩展表正文的格式为 "路径 size:字节数"，file_status 为 0 请求、1 已接受、3 已取消.
 */
public class FileMessageExt extends Message
{
    private static final long serialVersionUID = 1L;

    /** 无人应答的文件请求在此时长（毫秒）后取消 */
    static final long REQUEST_TIMEOUT = 24L * 60 * 60 * 1000;

    private static Timer timer;

    private String fileId;

    protected FileMessageExt(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            String fileId)
    {
        super(keyId, sender, peer, globalMsgId, globalMsgTime, 4, 1);
        this.fileId = fileId;
    }

    public String getFileId()
    {
        return fileId;
    }

    public String getFilePath()
    {
        return getFilePathFromBody(body);
    }

    public long getFileSize()
    {
        return getFileSizeFromBody(body);
    }

    public static String getFilePathFromBody(String body)
    {
        if (TextUtils.isEmpty(body))
        {
            return null;
        }
        int index = body.indexOf(" size:");
        return index < 0 ? body : body.substring(0, index);
    }

    public static long getFileSizeFromBody(String body)
    {
        int index = body == null ? -1 : body.indexOf(" size:");
        if (index < 0)
        {
            return 0L;
        }
        try
        {
            return Long.parseLong(body.substring(index + 6).trim());
        }
        catch (NumberFormatException e)
        {
            return 0L;
        }
    }

    public static String getFileNameFromFilePath(String filePath)
    {
        return filePath == null ? null : new File(filePath).getName();
    }

    /**
     * 对方接受了请求：把文件传过去（传输记录的 file_id 为该请求的文件号）.
     */
    public static long sendFileExt(String peerUri, String filePath, String fileId)
    {
        if (TextUtils.isEmpty(filePath))
        {
            return -1L;
        }
        long msgId = MessageTable.queryMsgIdByFileId(fileId);
        return ManagerRegistry.getMessageManager().transferFileToContact(peerUri, filePath, msgId, fileId);
    }

    /**
     * 收到的请求到时仍未应答则标为已取消.
     */
    public void setFileTimerTask()
    {
        if (TextUtils.isEmpty(fileId) || isSender())
        {
            return;
        }
        final String id = fileId;
        synchronized (FileMessageExt.class)
        {
            if (timer == null)
            {
                timer = new Timer("FileMessageExt", true);
            }
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (MessageTable.getInstance().queryFileStatusByFileId(id) == 0)
                    {
                        LogApi.d(TAG, "file request timeout fileId:" + id);
                        MessageTable.getInstance().saveFileStatusByFileId(id, 3);
                        MessagingApi.broadcastDbChanged();
                    }
                }
            }, REQUEST_TIMEOUT);
        }
    }
}
