// Stand-in for the com.network helper's NetworkManager: watches the device's connectivity through the
// platform's ConnectivityManager and tells its listener when the network comes up or goes down.
package com.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
	/** Whether the CMWAP access point is to be preferred on mobile data; kept for the caller. */
	public boolean isCMWAPPreferred;

	private final Context context;
	private final NetworkToggleListener listener;
	private boolean watching;
	private boolean registered;
	private Boolean lastUp;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			report();
		}
	};

	public NetworkManager(Context context, NetworkToggleListener listener) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.listener = listener;
	}

	private NetworkInfo active() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = active();
		return info != null && info.isConnected();
	}

	/** "WIFI", the access point's name on mobile data (such as "CMWAP"), another type's name, or "" offline. */
	public String getNetworkType() {
		NetworkInfo info = active();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
			return info.getExtraInfo().toUpperCase();
		}
		return info.getTypeName() == null ? "" : info.getTypeName().toUpperCase();
	}

	/** Starts watching; the listener hears the current state at once and each change after. */
	public void connect() {
		watching = true;
		register();
	}

	public void disconnect() {
		watching = false;
		unregister();
	}

	public void onResume() {
		if (watching) {
			register();
		}
	}

	public void onPause() {
		unregister();
	}

	private void register() {
		if (!registered) {
			registered = true;
			lastUp = null;
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			report();
		}
	}

	private void unregister() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
		}
	}

	private void report() {
		boolean up = isNetworkConnected();
		if (lastUp == null || lastUp != up) {
			lastUp = up;
			if (listener != null) {
				listener.onNetworkToggle(up);
			}
		}
	}
}
