/*
 * Android Service that exposes an AIDL binder and passes each incoming request to a worker of type
 * SsoServiceDao. The worker class is loaded by name through CmccInterface.getClass and started
 * with this service as context. onCreate creates it once, onBind recreates it when it is missing
 * or no longer alive, and onDestroy cancels it and sends a final packet with command id -1.
 */
package com.cmcc.hysso.service;

import java.util.List;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cmcc.security.CmccInterface;

/**
 * SSO服务的实现类。
 * <P>
 * 通过AIDL的机制同集成商客户端的进程进行通信。
 * */
public class SsoService extends Service {
	private static final String SSO_SERVICE_CORE = "com.cmcc.hysso.service.core.BusinessThread";
	private static final String TAG = "CMCC_SSO";
	private SsoServiceDao dao = null;
	
	private IBinder mIBinder = new ISsoService.Stub() {
		@Override
		public void callback(Bundle params, IPCCallback callback) throws RemoteException {
			// The field is read once into a local, so a concurrent onDestroy that clears dao
			// cannot null it between the check and the call; requests with null params or no
			// worker are dropped without a reply.
			SsoServiceDao current = dao;
			if (params!=null && current != null) {
				current.addPacket(params, callback);
			} 
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "SsoService onCreate.");
		if (dao == null) {
			Log.i("CONTEXT+++++++++++++++++++++++", this.getPackageName());
			Class coreClass = CmccInterface.getClass(this, SSO_SERVICE_CORE);
			try {
				dao = (SsoServiceDao) coreClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "exception is " + e.getMessage());
				// On failure dao stays null, and onBind will try to create the worker again.
				return;
			}
		}
		if (dao != null) {
			dao.start(this);
			Log.i(TAG, "dao is not null");
		} else {
			Log.i(TAG, "dao is null!");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "SsoService onBind, cmcc-sso.jar version[HYIDMP-ANDROIDV1.6.3.3_Release].");
		// Returning null below means the client gets no binder when the worker cannot be created
		// or started.
		if (dao  == null || !dao.isAlive()) {
			Class coreClass = CmccInterface.getClass(this, SSO_SERVICE_CORE);
			try {
				dao = (SsoServiceDao) coreClass.newInstance();
				dao.start(this);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return mIBinder;
	}
	
	/**
	 * Scans up to 100 running services for a fixed class name and returns its component, or null
	 * when no such service is found.
	 */
	public ComponentName getRunningLogServiceInfo(final Context context){ 
        final ActivityManager activityManager = (ActivityManager) context 
                .getSystemService(Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager 
                .getRunningServices(100); 
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) { 
            if ("com.cmcc.sso.service.LogService".equals(runningServiceInfo.service 
                    .getClassName())) { 
                return runningServiceInfo.service; 
            } 
        } 
        return null; 
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dao != null) {
			Bundle params = new Bundle();
			// The "commandid" key matches SsoSdkConstants.VALUES_KEY_COMMANDID; -1 lies outside
			// every SERVICE_ command id, and the packet is queued with a null callback after
			// cancelThread.
			params.putInt("commandid", -1);
			dao.cancelThread();
			dao.addPacket(params, null);
			dao = null;
			
		}
	}
}
