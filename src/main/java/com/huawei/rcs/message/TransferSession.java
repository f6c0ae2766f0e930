package com.huawei.rcs.message;

/**
 * 一次发起的文件传输: recordId 是它在文件传输表里的记录 id, 用来取回对应的文件消息.
 */
public class TransferSession
{
    private final long recordId;

    public TransferSession(long recordId)
    {
        this.recordId = recordId;
    }

    public long getRecordId() throws android.os.RemoteException
    {
        return recordId;
    }
}
