/*
 * 由AIDL接口 ISsoService.aidl 生成的Java接口（集成方进程向SSO服务提交请求）。
 */
package com.cmcc.hysso.service;

public interface ISsoService extends android.os.IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.cmcc.hysso.service.ISsoService {
		private static final java.lang.String DESCRIPTOR = "com.cmcc.hysso.service.ISsoService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.cmcc.hysso.service.ISsoService interface,
		 * generating a proxy if needed.
		 */
		public static com.cmcc.hysso.service.ISsoService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.cmcc.hysso.service.ISsoService))) {
				return ((com.cmcc.hysso.service.ISsoService) iin);
			}
			return new com.cmcc.hysso.service.ISsoService.Stub.Proxy(obj);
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
			case TRANSACTION_callback: {
				data.enforceInterface(DESCRIPTOR);
				android.os.Bundle _arg0;
				if ((0 != data.readInt())) {
					_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				com.cmcc.hysso.service.IPCCallback _arg1;
				_arg1 = com.cmcc.hysso.service.IPCCallback.Stub.asInterface(data.readStrongBinder());
				this.callback(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.cmcc.hysso.service.ISsoService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void callback(android.os.Bundle params, com.cmcc.hysso.service.IPCCallback callback)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((params != null)) {
						_data.writeInt(1);
						params.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
					mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	public void callback(android.os.Bundle params, com.cmcc.hysso.service.IPCCallback callback)
			throws android.os.RemoteException;
}
