/*
 * Joins a Wi-Fi network on a background thread. It first switches Wi-Fi on and waits for it, then
 * builds a WifiConfiguration for the SSID and security mode, replaces any saved entry with the
 * same SSID and enables the new one. It then blocks on the supplied Condition. Another component
 * must call setIsConnected and signal that Condition while holding the same Lock, and the outcome
 * reaches WifiConnectListener from the worker thread.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import cn.com.altara.client12580.ConnectWifiActivity;
import cn.com.altara.client12580.WifiListActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class WifiConnector {

	private WifiManager mWifiManager;
	private WifiConnectListener mWifiConnectListener;
	private Context mContext;
	private boolean mIsConnnected;
	private int mNetworkID;
	private Lock mLock;
	private Condition mCondition;
	/**
	 * In seconds; bounds both the wait for Wi-Fi to turn on and the wait for the connection
	 * signal.
	 */
	private static final int WIFI_CONNECT_TIMEOUT = 20;

	public enum SecurityMode {
		OPEN, WEP, WPA, WPA2
	}

	public WifiConnector(Context context, WifiConnectListener cb,
			WifiManager ma, Lock lock, Condition condition) {
		this.mIsConnnected = false;
		this.mNetworkID = -1;
		this.mContext = context;
		this.mLock = lock;
		this.mCondition = condition;
		this.mWifiManager = ma;
		this.mWifiConnectListener = cb;
	}

	/**
	 * Called on the worker thread, not the UI thread, exactly once per connect call.
	 */
	public interface WifiConnectListener {

		void OnWifiConnectCompleted(boolean result);
	}

	/**
	 * Returns immediately; the result arrives only through the listener.
	 */
	public void connect(final String ssid, final String password,
			final SecurityMode mode) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!mWifiManager.isWifiEnabled()) {
					mWifiManager.setWifiEnabled(true);
				}
				boolean s = true;
				long deadline = System.currentTimeMillis()
						+ TimeUnit.SECONDS.toMillis(WIFI_CONNECT_TIMEOUT);
				// Polls every 2 s, for at most WIFI_CONNECT_TIMEOUT seconds, until Wi-Fi reports
				// enabled. Other exceptions are swallowed and the loop retries.
				while (s) {
					try {
						if (mWifiManager.isWifiEnabled()) {
							s = false;
							continue;
						}
						if (System.currentTimeMillis() >= deadline) {
							mWifiConnectListener.OnWifiConnectCompleted(false);
							return;
						}
						mWifiManager.setWifiEnabled(true);
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						mWifiConnectListener.OnWifiConnectCompleted(false);
						return;
					} catch (Exception e) {
					}
				}
				if (!onConnect(ssid, password, mode))
					mWifiConnectListener.OnWifiConnectCompleted(false);
				else
					mWifiConnectListener.OnWifiConnectCompleted(true);
			}

		}).start();
	}

	protected boolean onConnect(String ssid, String password, SecurityMode mode) {

		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects SSIDs wrapped in double quotes; IsExsits compares the same
		// quoted form.
		config.SSID = "\"" + ssid + "\"";
		if (!(password == null || "".equals(password))) {
			if (mode == SecurityMode.WEP) {
				// Keys of 10, 26 or 58 hex digits are stored raw, and any other key is quoted as
				// an ASCII passphrase.
				if (isHexWepKey(password))
					config.wepKeys[0] = password;
				else
					config.wepKeys[0] = '"' + password + '"';
				config.wepTxKeyIndex = 0;
				// Sets AuthAlgorithm OPEN and SHARED (bits 0 and 1) and KeyMgmt NONE (bit 0), as
				// static WEP requires.
				config.allowedAuthAlgorithms.set(0);
				config.allowedAuthAlgorithms.set(1);
				config.allowedKeyManagement.set(0);
			} else {
				// Any mode other than WEP, OPEN included, takes a non-empty password as a quoted
				// pre-shared key.
				config.preSharedKey = "\"" + password + "\"";
			}
			config.status = WifiConfiguration.Status.ENABLED;
		} else {

			// An empty or null password always yields an open network, whatever mode was
			// requested.
			config.allowedAuthAlgorithms.clear();
			config.allowedGroupCiphers.clear();
			config.allowedKeyManagement.clear();
			config.allowedPairwiseCiphers.clear();
			config.allowedProtocols.clear();
			config.wepKeys[0] = "";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		}
		WifiConfiguration tempConfig = IsExsits(ssid);
		if (tempConfig != null) {
			mWifiManager.removeNetwork(tempConfig.networkId);
		}
		// addNetwork returns -1 on failure, so enableNetwork then fails and onConnect returns
		// false.
		mNetworkID = mWifiManager.addNetwork(config);

		if (mContext instanceof ConnectWifiActivity) {
			((ConnectWifiActivity) mContext).setNetId(mNetworkID);
		} else if (mContext instanceof WifiListActivity) {
			((WifiListActivity) mContext).setNetId(mNetworkID);
		}
		// The lock is taken before enabling, so a signaller, which must hold the same lock, cannot
		// signal before await starts waiting.
		mLock.lock();
		mIsConnnected = false;
		if (!mWifiManager.enableNetwork(mNetworkID, true)) {
			mLock.unlock();
			return false;
		}

		try {
			// The return value is ignored; a timeout simply leaves mIsConnnected false.
			mCondition.await(WIFI_CONNECT_TIMEOUT, TimeUnit.SECONDS);

		} catch (InterruptedException e) {

			// After an interrupt the method still returns the current flag.
			e.printStackTrace();

		} finally {
			mLock.unlock();
		}
		return mIsConnnected;
	}

	private WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = mWifiManager
				.getConfiguredNetworks();
		for (WifiConfiguration existingConfig : existingConfigs) {
			if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
				return existingConfig;
			}
		}
		return null;
	}

	/**
	 * Must be set before the Condition is signalled, because onConnect reads the flag right after
	 * await returns.
	 */
	public void setIsConnected(boolean flag) {

		mIsConnnected = flag;
	}

	private boolean isHexWepKey(String wepKey) {
		final int len = wepKey.length();
		// These lengths are the hex forms of 40-, 104- and 232-bit WEP keys.
		if (len != 10 && len != 26 && len != 58) {
			return false;
		}
		return isHex(wepKey);
	}

	private boolean isHex(String key) {

		for (int i = key.length() - 1; i >= 0; i--) {
			final char c = key.charAt(i);
			if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a'
					&& c <= 'f')) {
				return false;
			}
		}
		return true;
	}

}
