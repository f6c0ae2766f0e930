/*
 * 由AIDL接口 IRemoteService.aidl 生成的Java接口（支付服务：提交订单支付、注册回调）。
 */
package com.brinofen.b2c.api;

public interface IRemoteService extends android.os.IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.brinofen.b2c.api.IRemoteService {
		private static final java.lang.String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.brinofen.b2c.api.IRemoteService interface,
		 * generating a proxy if needed.
		 */
		public static com.brinofen.b2c.api.IRemoteService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.brinofen.b2c.api.IRemoteService))) {
				return ((com.brinofen.b2c.api.IRemoteService) iin);
			}
			return new com.brinofen.b2c.api.IRemoteService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				this.registerCallback(com.brinofen.b2c.api.IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				this.unregisterCallback(com.brinofen.b2c.api.IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_IPay: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0 = data.readString();
				java.lang.String _result = this.IPay(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.brinofen.b2c.api.IRemoteService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void registerCallback(com.brinofen.b2c.api.IRemoteServiceCallback cb) throws android.os.RemoteException {
				transactCallback(Stub.TRANSACTION_registerCallback, cb);
			}

			@Override
			public void unregisterCallback(com.brinofen.b2c.api.IRemoteServiceCallback cb) throws android.os.RemoteException {
				transactCallback(Stub.TRANSACTION_unregisterCallback, cb);
			}

			private void transactCallback(int code, com.brinofen.b2c.api.IRemoteServiceCallback cb)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public java.lang.String IPay(java.lang.String order) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(order);
					mRemote.transact(Stub.TRANSACTION_IPay, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_IPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	}

	public void registerCallback(com.brinofen.b2c.api.IRemoteServiceCallback cb) throws android.os.RemoteException;

	public void unregisterCallback(com.brinofen.b2c.api.IRemoteServiceCallback cb) throws android.os.RemoteException;

	public java.lang.String IPay(java.lang.String order) throws android.os.RemoteException;
}
