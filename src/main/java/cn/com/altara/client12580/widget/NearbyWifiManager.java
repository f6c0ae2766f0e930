/*
 * Finds one of the merchant hotspots in wifiList among nearby scan results and joins it, turning
 * Wi-Fi on first when the radio is off. start() either scans at once or asks the user to enable
 * Wi-Fi. openWifi() polls on a background thread and posts message 94 or 95 to mHandler, which
 * then scans or offers system settings. doScan() sorts and de-duplicates the scan, picks the first
 * merchant match and hands it to WifiConnector. The connector shares mLock and mCondition with
 * HotDotChangedReceiver, which signals once the supplicant completes on mNetworkID, and results
 * return through OnWifiConnectCompleted and mHandler to the listener.
 */
package cn.com.altara.client12580.widget;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.NearbyWifiListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WifiConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NearbyWifiManager implements WifiConnector.WifiConnectListener {

	private static final String LOG_TAG = "NearbyWifiManager";
	/*wifi*/
	public ArrayList<ScanResult> list;//扫描的wifi热点集合
	public String isConnectSsid;//已经连接了的wifi热点
	public WifiStatusChangedReceiver mConnectivityReceiver;
	public List<WifiShopBean> wifiList = new ArrayList<WifiShopBean>();//所有商家的wifi热点集合
	public WifiManager mWifiManager;
	private ProgressDialog mProgressDialog;
	/**
	 * Scan attempt counter: start() sets it to 1, and doScan() rescans while it is below 4, so at
	 * most four scans run.
	 */
	private int number = 0;
	/**
	 * Number of extra enable attempts made by the polling thread in openWifi(), capped at 6.
	 */
	private int openCount = 0;
	/*wifi连接*/
	private WifiConnector wifiConnector;
	/**
	 * Created from mLock and handed to WifiConnector with it, so the receiver's signalAll wakes
	 * threads waiting in the connector.
	 */
	private Condition mCondition;
	private Lock mLock;
	/*wifi热点切换广播*/
	private HotDotChangedReceiver hotDotChangedReceiver;
	private Context context;
	/**
	 * Network id being joined, -1 until setNetId() is called; a supplicant COMPLETED event counts
	 * as success only for this id.
	 */
	private int mNetworkID = -1;

	private NearbyWifiListener listener;
	/**
	 * Cleared when openWifi() starts and set again once its polling loop ends.
	 */
	private boolean needShake;

	public NearbyWifiManager(Context context, NearbyWifiListener listener) {
		this.context = context;
		this.listener = listener;

		list = new ArrayList<ScanResult>();
		//wifimanager
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		//wifiConnector
		mLock = new ReentrantLock();
		mCondition = mLock.newCondition();
		wifiConnector = new WifiConnector(context, this, mWifiManager, mLock, mCondition);
		//wifi状态变化的广播
		mConnectivityReceiver = new WifiStatusChangedReceiver();
		setWifiStatusReceiver();
		//wifi热点切换的广播
		hotDotChangedReceiver = new HotDotChangedReceiver();
		setHotDotChangedReceiver();
	}

	public void start() {
		number = 1;
		if (isWiFiActive()) {
			((BaseActivity) context).showToast("wifi信号搜索中");
			doScan();
		} else {
			showOpenWifiDialog();
		}
	}

	/**
	 * Reads the latest cached scan results rather than starting a new scan; an empty result is
	 * retried one second later through message 101.
	 */
	private void doScan() {
		try {
			List<ScanResult> temp = mWifiManager.getScanResults();
			if (temp != null && temp.size() > 0) {
				// 按信号强度排序
				Collections.sort(temp, new Comparator<ScanResult>() {
					@Override
					public int compare(ScanResult lhs, ScanResult rhs) {
						// Levels are negative dBm, so a smaller magnitude means a stronger signal
						// and sorts first, e.g. -40 comes before -70.
						if (Math.abs(rhs.level) > Math.abs(lhs.level)) {
							return -1;
						} else if (Math.abs(rhs.level) < Math.abs(lhs.level)) {
							return 1;
						} else {
							return 0;
						}
					}
				});

				// 移除相同的WIFI名称后的集合
				temp = removeDuplicate(temp);
				list.clear();
				list.addAll(temp);

				// 判断有否商家的wifi
				int rightPosition = 0;
				boolean ssidInNearWifiList = false;
				// Only the matched merchant's index is kept; with no match rightPosition stays 0
				// but is never read.
				if (list != null && list.size() > 0 && wifiList != null && wifiList.size() > 0) {
					// The outer loop stops after the first match, so rightPosition ends at the
					// merchant matched by the first, strongest matching scan result.
					for (int i = 0; !ssidInNearWifiList && i < list.size(); i++) {
						for (int j = 0; j < wifiList.size(); j++) {
							if (list.get(i).SSID.equals(wifiList.get(j).getSSID())) {
								ssidInNearWifiList = true;
								rightPosition = j;
								break;
							}
						}
					}
				}
				// isConnectWifi() runs first and, when true, refreshes isConnectSsid with its
				// quotes stripped, so the equality test compares plain names and skips rejoining a
				// network already in use.
				if (ssidInNearWifiList) {
					LogUtil.e(LOG_TAG, "isConnectSsid = " + isConnectSsid);
					LogUtil.e(LOG_TAG, "wifiList.get(rightPosition) = " + wifiList.get(rightPosition).getSSID());
					//判断是否连接
					if (isConnectWifi() && isConnectSsid.equals(wifiList.get(rightPosition).getSSID())) {
						((BaseActivity) context).showToast("wifi已经连接，不需要重新连接");
					} else {
						((BaseActivity) context).showToast("wifi连接中");

						connectWifiActivity(wifiList.get(rightPosition));
					}
				} else {
					((BaseActivity) context).showToast("对不起！未获取到该商家wifi！");
				}
			} else {
				// With number starting at 1 this reschedules at 2, 3 and 4, then reports failure,
				// giving three retries one second apart.
				if (number < 4) {
					number++;
					mHandler.sendEmptyMessageDelayed(101, 1000);
				} else {
					((BaseActivity) context).showToast("wifi连接失败");
				}
			}
		} catch (Exception e) {
			// Any exception during scanning or matching ends the attempt with a failure toast and
			// no retry.
			LogUtil.e(LOG_TAG, "doScan()", e);
			((BaseActivity) context).showToast("wifi连接失败");
		}
	}

	/**
	 * 移除重复WIFI热点
	 */
	public ArrayList<ScanResult> removeDuplicate(List<ScanResult> list) {
		Set<String> set = new HashSet<String>();
		ArrayList<ScanResult> newList = new ArrayList<ScanResult>();
		Iterator<ScanResult> iter = list.iterator();
		while (iter.hasNext()) {
			ScanResult element = iter.next();
			if (set.add(element.SSID))
				newList.add(element);
		}
		return newList;
	}

	/**
	 * Type "0" maps to OPEN, "2" to WEP and "1" to WPA2; any other value, including null, also
	 * falls back to WPA2.
	 */
	public void connectWifiActivity(WifiShopBean wifiShopBean) {
		String type = wifiShopBean.getType();
		WifiConnector.SecurityMode mode = WifiConnector.SecurityMode.WPA2;
		if ("0".equals(type)) {
			//未加密类型
			mode = WifiConnector.SecurityMode.OPEN;

		} else if ("2".equals(type)) {
			//WEP加密类型
			mode = WifiConnector.SecurityMode.WEP;

		} else if ("1".equals(type)) {
			//WPA加密类型
			mode = WifiConnector.SecurityMode.WPA2;
		}
		wifiConnector.connect(wifiShopBean.getSSID(), wifiShopBean.getPassword(), mode);
	}

	/**
	 * 连接wifi监听
	 */
	@Override
	public void OnWifiConnectCompleted(boolean isConnect) {
		// The result is routed through mHandler, so the toast and listener call run on the Looper
		// of the thread that created this object.
		LogUtil.e(LOG_TAG, "OnWifiConnectCompleted");
		LogUtil.e(LOG_TAG, "isConnected = " + isConnect);
		if (isConnect) {
			mHandler.sendEmptyMessage(98);
		} else {
			mHandler.sendEmptyMessage(99);
		}
	}

	/**
	 * Logs the given message, or a default one when it is empty, only while the activity is not
	 * finishing.
	 */
	private void connectWifiFail(String msg) {
		if (!((BaseActivity) context).isFinishing()) {
			LogUtil.e(LOG_TAG, Util.isEmpty(msg) ? "连接wifi失败, 请稍后重试" : msg);
		}
	}

	/**
	 * wifi开启的提示框
	 */
	public void showOpenWifiDialog() {
		((BaseActivity) context).dialogShow(context, "取消", "开启", null, null, "检测到您未开启WLAN,是否要开启无线网络", null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) context).dialogDismis();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openWifi();
						((BaseActivity) context).dialogDismis();
					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
	}

	/**
	 * 打开WIFI功能
	 */
	public void openWifi() {
		// The progress dialog is created once and reused on later calls; mHandler cancels it when
		// message 94 or 95 arrives.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setMessage("正在开启wifi,请等待...");
		mProgressDialog.show();
		needShake = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				openCount = 0;
				try {
					if (!mWifiManager.isWifiEnabled()) {
						mWifiManager.setWifiEnabled(true);
					}

					boolean flag = true;
					while (flag) {
						try {
							// Each pass re-requests enabling and sleeps two seconds, so the loop
							// gives up after six attempts, roughly twelve seconds. An exception
							// inside a pass, such as an interrupted sleep, is logged and the loop
							// continues.
							if (!mWifiManager.isWifiEnabled() && openCount < 6) {
								openCount++;
								mWifiManager.setWifiEnabled(true);
								Thread.sleep(2000);
							} else {
								flag = false;
							}
						} catch (Exception e) {
							LogUtil.e(LOG_TAG, "openWifi-setWifiEnabled(true)", e);
						}
					}
					needShake = true;
					// Message 95 leads to the manual-settings dialog, and 94 leads to a scan.
					if (!mWifiManager.isWifiEnabled()) {
						mHandler.sendEmptyMessage(95);
					} else {
						mHandler.sendEmptyMessage(94);
					}

				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "openWifi()", e);
				}

			}
		}).start();
	}

	public void showHandOpenWifiDialog() {
		((BaseActivity) context).dialogShow(context, "取消", "设置", null, null, "wifi开启失败,请到系统设置里打开", null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) context).dialogDismis();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the general system settings screen by its action string.
						Intent intent = new Intent("android.settings.SETTINGS");
						context.startActivity(intent);
						((BaseActivity) context).dialogDismis();
					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
	}

	/**
	 * 设置WIFI开启关闭广播监听
	 */
	public void setWifiStatusReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			context.registerReceiver(mConnectivityReceiver, filter);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setWifiStatusReceiver()", e);
		}
	}

	/**
	 * 关闭WIFI开启关闭广播监听
	 */
	public void closeWifiStatusReceiver() {
		try {
			context.unregisterReceiver(mConnectivityReceiver);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "closeWifiStatusReceiver()", e);
		}
	}

	/**
	 * 设置WIFI热点切换监听
	 */
	public void setHotDotChangedReceiver() {
		try {
			context.registerReceiver(hotDotChangedReceiver, new IntentFilter(
					WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setHotDotChangedReceiver()", e);
		}
	}

	/**
	 * 关闭WIFI热点切换监听
	 */
	public void closeHotDotChangedReceiver() {
		try {
			context.unregisterReceiver(hotDotChangedReceiver);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "closeHotDotChangedReceiver()", e);
		}
	}

	/**
	 * wifi是否有效打开
	 */
	public synchronized boolean isWiFiActive() {
		// Returns true whenever the radio is enabled, even with no connection. When the active
		// network is Wi-Fi it also stores the raw SSID, which may still be quoted, in
		// isConnectSsid.
		if (mWifiManager.isWifiEnabled()) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null && "WIFI".equals(networkInfo.getTypeName()) && networkInfo.isConnected()) {
				WifiInfo info = mWifiManager.getConnectionInfo();
				isConnectSsid = info.getSSID();//已经连接了的WIFI热点名称;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否已经连接wifi
	 */
	public boolean isConnectWifi() {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && "WIFI".equals(networkInfo.getTypeName()) && networkInfo.isConnected()) {
			WifiInfo info = mWifiManager.getConnectionInfo();
			isConnectSsid = whetherToRemoveTheDoubleQuotationMarks(info.getSSID());//已经连接了的WIFI热点名称;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否去除掉SSID前后的双引号
	 */
	public String whetherToRemoveTheDoubleQuotationMarks(String data) {
		// On API 17 and later a name wrapped in double quotes is unwrapped, e.g. "\"Cafe\""
		// becomes Cafe; a name without both quotes is returned as it is. data must be non-null
		// here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return data.startsWith("\"") && data.endsWith("\"") ? data.substring(1, data.length() - 1) : data;
		}
		return data;
	}

	/**
	 * 设置正在连接的wifi网络ID
	 */
	public void setNetId(int netId) {
		// Read by HotDotChangedReceiver to tell the network being joined apart from any other.
		mNetworkID = netId;
	}

	/**
	 * wifi状态变化的广播监听
	 *
	 */
	public class WifiStatusChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			//获取当前wifi状态
			LogUtil.e(LOG_TAG, "WifiStatusChangedReceiver");
			// Any Wi-Fi state change that leaves the radio disabled is reported as a disconnect.
			if (!isWiFiActive()) {
				listener.wifiDisconnect();
			}

		}

	}

	protected class HotDotChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				// signalAll may only be called while holding the condition's lock, which is why
				// mLock is taken around the check.
				mLock.lock();

				WifiInfo info = mWifiManager.getConnectionInfo();
				// Success needs both the COMPLETED state and the expected network id; intermediate
				// supplicant states and completion on another network are both passed to the
				// listener as a disconnect.
				if (info.getSupplicantState() == SupplicantState.COMPLETED) {
					if (info.getNetworkId() == mNetworkID) {
						wifiConnector.setIsConnected(true);
						mCondition.signalAll();
					} else {
						listener.wifiDisconnect();
					}
				} else {
					listener.wifiDisconnect();
				}

				mLock.unlock();
			}
		}
	}

	/**
	 * Messages come from several sources: 94 and 95 from the openWifi() thread, 98 and 99 from
	 * OnWifiConnectCompleted, and 101 as the delayed rescan from doScan().
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 94://wifi 开启成功
				// openWifi() creates and shows the dialog before it starts the thread that posts
				// 94 or 95, so it is set by the time these cases run.
				mProgressDialog.cancel();
				((BaseActivity) context).showToast("wifi功能开启成功，wifi信号搜索中");
				doScan();
				break;
			case 95://手动开启wifi
				mProgressDialog.cancel();
				showHandOpenWifiDialog();
				break;
			case 98://连接wifi成功
				((BaseActivity) context).showToast("wifi连接成功");
				listener.wifiConnectSuccess();
				break;
			case 99://连接失败
				((BaseActivity) context).showToast("wifi连接失败");
				break;
			case 101:
				doScan();
				break;
			default:
				break;
			}
		}

	};

}
