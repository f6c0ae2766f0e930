// Stand-in for the unified sign-in SDK's service core (com.cmcc.hysso.service.core.BusinessThread), which
// SsoService loads by name: sign-in is not rebuilt. This thread takes the queued requests in order and answers
// each one with a failure (102001, sign-in service not available); a packet with commandid -1 ends it.
package com.cmcc.hysso.service.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.cmcc.hysso.service.IPCCallback;
import com.cmcc.hysso.service.SsoServiceDao;

import java.util.concurrent.LinkedBlockingQueue;

public class BusinessThread extends Thread implements SsoServiceDao {
	private final LinkedBlockingQueue<Object[]> packets = new LinkedBlockingQueue<Object[]>();
	private volatile boolean cancelled;

	@Override
	public void start(Context context) {
		start();
	}

	@Override
	public void addPacket(Bundle params, IPCCallback callback) {
		packets.offer(new Object[] { params, callback });
	}

	@Override
	public void cancelThread() {
		cancelled = true;
	}

	@Override
	public void run() {
		while (true) {
			Object[] packet;
			try {
				packet = packets.take();
			} catch (InterruptedException e) {
				return;
			}
			Bundle params = (Bundle) packet[0];
			IPCCallback callback = (IPCCallback) packet[1];
			if (params.getInt("commandid") == -1) {
				return;
			}
			if (cancelled || callback == null) {
				continue;
			}
			Bundle result = new Bundle();
			result.putInt("commandid", params.getInt("commandid"));
			result.putInt("resultCode", 102001);
			result.putString("resultString", "sign-in service not available");
			try {
				callback.callback(result);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
