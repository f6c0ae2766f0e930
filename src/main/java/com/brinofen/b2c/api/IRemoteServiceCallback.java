/*
 * 由AIDL接口 IRemoteServiceCallback.aidl 生成的Java接口（支付服务回调客户端：打开支付界面、通知进度）。
 */
package com.brinofen.b2c.api;

public interface IRemoteServiceCallback extends android.os.IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.brinofen.b2c.api.IRemoteServiceCallback {
		private static final java.lang.String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteServiceCallback";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.brinofen.b2c.api.IRemoteServiceCallback interface,
		 * generating a proxy if needed.
		 */
		public static com.brinofen.b2c.api.IRemoteServiceCallback asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.brinofen.b2c.api.IRemoteServiceCallback))) {
				return ((com.brinofen.b2c.api.IRemoteServiceCallback) iin);
			}
			return new com.brinofen.b2c.api.IRemoteServiceCallback.Stub.Proxy(obj);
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
			case TRANSACTION_startActivity: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0 = data.readString();
				java.lang.String _arg1 = data.readString();
				int _arg2 = data.readInt();
				android.os.Bundle _arg3;
				if ((0 != data.readInt())) {
					_arg3 = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg3 = null;
				}
				this.startActivity(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_valueChanged: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.valueChanged(_arg0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.brinofen.b2c.api.IRemoteServiceCallback {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void startActivity(java.lang.String packageName, java.lang.String activityName, int iCallingPid,
					android.os.Bundle bundle) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(activityName);
					_data.writeInt(iCallingPid);
					if ((bundle != null)) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/** oneway */
			@Override
			public void valueChanged(int value) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(value);
					mRemote.transact(Stub.TRANSACTION_valueChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_startActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_valueChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void startActivity(java.lang.String packageName, java.lang.String activityName, int iCallingPid,
			android.os.Bundle bundle) throws android.os.RemoteException;

	public void valueChanged(int value) throws android.os.RemoteException;
}
