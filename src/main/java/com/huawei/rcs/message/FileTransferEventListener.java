/*
 * Defines the callbacks a file transfer reports (start, progress, error, completion and a
 * per-message state change) as a Binder interface that can cross processes. The receiving side
 * extends Stub, whose onTransact unpacks each call from a Parcel and invokes the matching method.
 * The sending side gets an object from asInterface, which is either the local implementation or a
 * Proxy that packs the arguments and sends them through transact. Proxy and Stub must agree on the
 * token, the transaction numbers, and the order and types of every value written.
 */
package com.huawei.rcs.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * File transfer event listener interface
 */
public interface FileTransferEventListener extends IInterface
{
    void onTransferProgress(long sessionId, long transferred, long total) throws RemoteException;
    
    void onTransferError(long sessionId, String error) throws RemoteException;
    
    void onTransferCompleted(long sessionId) throws RemoteException;

    /**
     * Keyed by message id rather than session id, unlike the other callbacks.
     */
    void onTransferStatusChanged(long messageId, int state) throws RemoteException;

    void onTransferStarted(long sessionId) throws RemoteException;

    abstract class Stub extends Binder implements FileTransferEventListener
    {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface before
         * any argument is read; a mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.huawei.rcs.message.IFileTransferEventListener";
        
        /**
         * Numbers follow FIRST_CALL_TRANSACTION in this fixed order, not in the order the methods
         * are declared. Both ends must use the same numbering, so a new call should take the next
         * free number.
         */
        static final int TRANSACTION_onTransferStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onTransferProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onTransferError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onTransferCompleted = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onTransferStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Returns null for a null binder, and the local listener when the binder is in this
         * process and carries the same token. Otherwise it returns a Proxy that forwards each call
         * over the binder.
         */
        public static FileTransferEventListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)&&(iin instanceof FileTransferEventListener))) {
                return ((FileTransferEventListener) iin);
            }
            return new Proxy(obj);
        }
        
        /**
         * Runs on the receiving side: checks the token, reads arguments in the order Proxy wrote
         * them, calls the implementation and writes an empty success reply for the caller's
         * readException.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean result = true;
            switch (code) {
                // Answers a descriptor query with the token so the caller can identify the
                // interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_onTransferStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    long sessionId = data.readLong();
                    this.onTransferStarted(sessionId);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTransferProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    long sessionId = data.readLong();
                    // sessionId, transferred and total are read in that order, matching
                    // onTransferProgress in Proxy.
                    long transferred = data.readLong();
                    long total = data.readLong();
                    this.onTransferProgress(sessionId, transferred, total);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTransferError: {
                    data.enforceInterface(DESCRIPTOR);
                    long sessionId = data.readLong();
                    // A null error string written by Proxy is read back as null.
                    String error = data.readString();
                    this.onTransferError(sessionId, error);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTransferCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    long sessionId = data.readLong();
                    this.onTransferCompleted(sessionId);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTransferStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    long messageId = data.readLong();
                    // The state arrives as an int, read after the message id.
                    int status = data.readInt();
                    this.onTransferStatusChanged(messageId, status);
                    reply.writeNoException();
                    break;
                }
                // Unknown codes go to Binder.onTransact, which handles the platform's own codes
                // and returns false for the rest.
                default: {
                    result = super.onTransact(code, data, reply, flags);
                }
            }
            return result;
        }
        
        /**
         * Runs in the caller's process and turns each method into one synchronous transact call on
         * the remote binder.
         */
        private static class Proxy implements FileTransferEventListener
        {
            private IBinder mRemote;
            
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onTransferStarted(long sessionId) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    // Flags 0 make the call wait for the reply; readException then rethrows any
                    // exception the listener raised on the other side.
                    mRemote.transact(Stub.TRANSACTION_onTransferStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onTransferProgress(long sessionId, long transferred, long total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeLong(transferred);
                    data.writeLong(total);
                    mRemote.transact(Stub.TRANSACTION_onTransferProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onTransferError(long sessionId, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeString(error);
                    mRemote.transact(Stub.TRANSACTION_onTransferError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onTransferCompleted(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    mRemote.transact(Stub.TRANSACTION_onTransferCompleted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onTransferStatusChanged(long sessionId, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onTransferStatusChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
