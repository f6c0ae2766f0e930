/*
 * Binds to a remote payment service over AIDL, sends it one order and posts the returned serial to
 * the caller's Handler. bindAndPay starts the bind on the calling thread, then a worker thread
 * waits on lock until onServiceConnected stores mService and calls notifyAll. The worker registers
 * mCallback, calls IPay, posts the result, and always unbinds and closes the progress in its
 * finally block. While a payment runs, the service can use mCallback to make the client launch an
 * activity for result, so the context must be an Activity.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.altara.client12580.utils.LogUtil;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;

public class IPOSBinder extends IPOSBase {

	private boolean mIsBound;
	/**
	 * Monitor shared by the worker thread in bindAndPay and onServiceConnected; the worker waits
	 * on it and the connection callback notifies it.
	 */
	private Integer lock = new Integer(0);
	private IRemoteService mService  = null;

	public IPOSBinder(Context context) {
		super(context);
		tagName = IPOSBinder.class.getName();
	}

	/**
	 * Shows a prompt, binds, and hands the blocking remote calls to a new thread; the result goes
	 * to callback with what set to myWhat.
	 */
	public void bindAndPay(final String order, final int myWhat, final Handler callback) {
		this.sendMessage(401, new String [] {"提示", "正在发送支付请求,请稍侯..."});
		bind();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized(lock) {
						// The loop re-checks after each wake-up and ends once the service is
						// connected or when bindService reported no binding.
						while (mService == null && mIsBound)
							lock.wait();
					}
					try {
						mService.registerCallback(mCallback);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					String paySN = mService.IPay(order);
					sendMessage(myWhat, paySN, callback);
				} catch (Exception e) {
					e.printStackTrace(System.out);
					LogUtil.e(getTag(), e.toString());
				} finally {
					// Runs whatever happens above, so the binding and progress are released and
					// the next call waits for a fresh connection.
					unbind();
					mService = null;
					closeProgress();
				}
			}
		}).start();
	}


	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder iBinder) {
			synchronized(lock) {
				mService = IRemoteService.Stub.asInterface(iBinder); // 该接口提供了跨进程调用服务端方法，客户端可以使用IRemoteService调用服务端实现的方法
				// Wakes the worker waiting in bindAndPay now that mService is set.
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mService = null;
		}
	};

	/**
	 * Lets the remote service ask this client to start a component by package and class name,
	 * passing the caller's pid in the extras as CallingPid.
	 */
	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {

		@Override
		public void startActivity(String pkgName, String clsName, int pid, Bundle args)
				throws RemoteException {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			if (args == null) {
				args = new Bundle();
			}
			try {
				args.putInt("CallingPid", pid);
				intent.putExtras(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the progress off the binder thread before the activity is launched.
			new Thread(new Runnable() {

				@Override
				public void run() {
					IPOSBinder.this.closeProgress();
				}
			}).start();
			// The startActivityForResult call below casts the context to Activity, so the context
			// given to the constructor must be an Activity.
			intent.setClassName(pkgName, clsName);
			((Activity) getContext()).startActivityForResult(intent,
					619067);
		}

		@Override
		public void valueChanged(int value) {
		}
	};

	public void bind() {
		Context context = getContext();
		String name = IRemoteService.class.getName();
		// bindService returns whether the bind was started; mIsBound controls both the wait loop
		// and whether unbind does anything.
		mIsBound = context.bindService(new Intent(name), mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {
		try {
			if (mIsBound) {
				// The callback is unregistered while the binder is still held, before
				// unbindService drops the connection.
				if (mService != null) {
					try {
						mService.unregisterCallback(mCallback);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				getContext().unbindService(mConnection);
				mIsBound = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		unbind();
	}

	@Override
	protected String getTag() {
		return tagName;
	}
}
