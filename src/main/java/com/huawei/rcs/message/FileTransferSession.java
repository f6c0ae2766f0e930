package com.huawei.rcs.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * File transfer session interface
 */
public interface FileTransferSession extends IInterface
{
    /**
     * Get session ID
     * 
     * @return Session ID
     * @throws RemoteException If there is an exception during remote call
     */
    long getSessionId() throws RemoteException;
    
    /**
     * Get file size
     * 
     * @return File size
     * @throws RemoteException If there is an exception during remote call
     */
    long getFileSize() throws RemoteException;
    
    /**
     * Get file name
     * 
     * @return File name
     * @throws RemoteException If there is an exception during remote call
     */
    String getFileName() throws RemoteException;

    /**
     * Get transfer progress
     * 
     * @return Transfer progress
     * @throws RemoteException If there is an exception during remote call
     */
    int getProgress() throws RemoteException;

    /**
     * Check if it is an incoming session
     * 
     * @return true if incoming session
     * @throws RemoteException If there is an exception during remote call
     */
    boolean isIncoming() throws RemoteException;

    /**
     * Get file path
     * 
     * @return File path
     * @throws RemoteException If there is an exception during remote call
     */
    String getFilePath() throws RemoteException;

    /**
     * Get session state
     * 
     * @return Session state code
     * @throws RemoteException If there is an exception during remote call
     */
    int getState() throws RemoteException;

    /**
     * Accept session
     * 
     * @throws RemoteException If there is an exception during remote call
     */
    void accept() throws RemoteException;

    /**
     * Reject session
     * 
     * @throws RemoteException If there is an exception during remote call
     */
    void reject() throws RemoteException;

    /**
     * Cancel session
     * 
     * @throws RemoteException If there is an exception during remote call
     */
    void cancel() throws RemoteException;

    /**
     * Get transferred bytes
     * 
     * @return Transferred bytes
     * @throws RemoteException If there is an exception during remote call
     */
    long getTransferredBytes() throws RemoteException;

    /**
     * Add event listener
     * 
     * @param listener Event listener
     * @throws RemoteException If there is an exception during remote call
     */
    void addListener(FileTransferEventListener listener) throws RemoteException;

    /**
     * Remove event listener
     * 
     * @param listener Event listener
     * @throws RemoteException If there is an exception during remote call
     */
    void removeListener(FileTransferEventListener listener) throws RemoteException;

    /**
     * File transfer session stub implementation
     */
    abstract class Stub extends Binder implements FileTransferSession {
        /**
         * Interface token that clients write and enforceInterface checks. It must be identical in
         * both processes.
         */
        private static final String DESCRIPTOR = "com.huawei.rcs.message.IFileTransferSession";

        /**
         * Codes are part of the wire contract, running from getSessionId at +0 to removeListener
         * at +12. A new method should take the next free number instead of shifting these.
         */
        static final int TRANSACTION_getSessionId = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getFileSize = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getFileName = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isIncoming = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getFilePath = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getTransferredBytes = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_accept = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_reject = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 12);

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * returns it directly rather than a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Server-side dispatch. For getters, writeNoException comes before the value because the
         * client reads the exception header first and the result after it.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean result = true;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_getSessionId: {
                    data.enforceInterface(DESCRIPTOR);
                    long sessionId = this.getSessionId();
                    reply.writeNoException();
                    reply.writeLong(sessionId);
                    break;
                }
                case TRANSACTION_getFileSize: {
                    data.enforceInterface(DESCRIPTOR);
                    long fileSize = this.getFileSize();
                    reply.writeNoException();
                    reply.writeLong(fileSize);
                    break;
                }
                case TRANSACTION_getFileName: {
                    data.enforceInterface(DESCRIPTOR);
                    String fileName = this.getFileName();
                    reply.writeNoException();
                    reply.writeString(fileName);
                    break;
                }
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int progress = this.getProgress();
                    reply.writeNoException();
                    reply.writeInt(progress);
                    break;
                }
                case TRANSACTION_isIncoming: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isIncoming = this.isIncoming();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(isIncoming ? 1 : 0);
                    break;
                }
                case TRANSACTION_getFilePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String filePath = this.getFilePath();
                    reply.writeNoException();
                    reply.writeString(filePath);
                    break;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    break;
                }
                case TRANSACTION_getTransferredBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    long transferredBytes = this.getTransferredBytes();
                    reply.writeNoException();
                    reply.writeLong(transferredBytes);
                    break;
                }
                case TRANSACTION_accept: {
                    data.enforceInterface(DESCRIPTOR);
                    this.accept();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_reject: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reject();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped through
                    // FileTransferEventListener.Stub.asInterface. A null binder yields a null
                    // listener, which is passed on as is.
                    IBinder binder = data.readStrongBinder();
                    FileTransferEventListener listener = FileTransferEventListener.Stub.asInterface(binder);
                    this.addListener(listener);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    // For a remote binder, asInterface returns a new Proxy on every call. An
                    // implementation that matches listeners for removal therefore has to compare
                    // asBinder() rather than object identity.
                    FileTransferEventListener listener = FileTransferEventListener.Stub.asInterface(binder);
                    this.removeListener(listener);
                    reply.writeNoException();
                    break;
                }
                // Unknown codes, and standard ones other than INTERFACE_TRANSACTION, go to
                // Binder's default handling.
                default: {
                    result = super.onTransact(code, data, reply, flags);
                }
            }
            return result;
        }
    }
}
