package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

/**
 * 文件传输表 file_share（MessageProvider 的 fileshare 路径）.
 */
public final class FileTransferTable
{
    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.CONTENT_URI, "fileshare");

    private FileTransferTable()
    {
    }

    public static int deleteByThreadId(ContentResolver resolver, long threadId, int chatType)
    {
        return resolver.delete(CONTENT_URI, "thread_id = ? AND chat_type = ?",
                new String[] { String.valueOf(threadId), String.valueOf(chatType) });
    }

    /**
     * 按记录号写回 entry 中的指定列（file_validity、global_trans_id、transfer_status 等）.
     */
    public static int updateFileTransfer(ContentResolver resolver, FileTransferEntry entry, String[] columns)
    {
        ContentValues values = new ContentValues();
        for (String column : columns)
        {
            if ("file_validity".equals(column))
            {
                values.put(column, entry.getFileValidity());
            }
            else if ("global_trans_id".equals(column))
            {
                values.put(column, entry.getGlobalTransId());
            }
            else if ("transfer_status".equals(column))
            {
                values.put(column, entry.getStatus());
            }
            else if ("transfer_id".equals(column))
            {
                values.put(column, entry.getTransferId());
            }
            else if ("file_path".equals(column))
            {
                values.put(column, entry.getFilePath());
            }
            else if ("compress_path".equals(column))
            {
                values.put(column, entry.getCompressPath());
            }
            else if ("msg_id".equals(column))
            {
                values.put(column, entry.getMsgId());
            }
        }
        if (values.size() == 0)
        {
            return 0;
        }
        return resolver.update(CONTENT_URI, values, "_id = ?", new String[] { String.valueOf(entry.getRecordId()) });
    }

    /**
     * 该全局传输号与会话类型的传输记录；没有时为 null.
     */
    public static FileTransferEntry getFileTransferInfoByGlobalTransferid(Context context, String globalTransId,
            int chatType)
    {
        Cursor c = context.getContentResolver().query(CONTENT_URI, null, "global_trans_id = ? AND chat_type = ?",
                new String[] { String.valueOf(globalTransId), String.valueOf(chatType) }, null);
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.moveToFirst() ? new FileTransferEntry(c) : null;
        }
        finally
        {
            c.close();
        }
    }
}
