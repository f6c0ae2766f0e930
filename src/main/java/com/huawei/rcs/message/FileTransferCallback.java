package com.huawei.rcs.message;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * File transfer callback interface
 */
public interface FileTransferCallback extends IInterface
{
    /**
     * Handle file transfer result
     * 
     * @param filePath File path
     * @param isSuccess Whether transfer is successful
     * @throws RemoteException If there is an exception during remote call
     */
    void onFileTransferResult(String filePath, boolean isSuccess) throws RemoteException;
}
