package cn.com.altara.client12580;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.WifiListAdapter;
import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.utils.NearbyWifiListener;
import cn.com.altara.client12580.widget.NearbyWifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 附近 WiFi 热点列表：列出扫描到的热点（按信号强弱），点一项即连接。
 * 状态：0 未连接、1 连接中、2 已连接、3 连接失败。
 */
public class WifiListActivity extends BaseActivity implements NearbyWifiListener, AdapterView.OnItemClickListener {

	private NearbyWifiManager nearbyWifiManager;

	private final List<WifiShopBean> wifiShopList = new ArrayList<WifiShopBean>();

	private WifiListAdapter adapter;

	/** 正在连接或已连接的热点 */
	private String ssid = "";

	private WifiShopBean connecting;

	/** connecting 当前的连接状态，列表重建时沿用 */
	private int connectingStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_list);
		setHeadTitle("免费WiFi");
		ListView listView = (ListView) findViewById(R.id.lv_wifi);
		adapter = new WifiListAdapter(this, wifiShopList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		nearbyWifiManager = new NearbyWifiManager(this, this);
		if (nearbyWifiManager.isConnectWifi()) {
			ssid = nearbyWifiManager.isConnectSsid;
		}
		refreshList();
	}

	private void refreshList() {
		wifiShopList.clear();
		List<ScanResult> results = nearbyWifiManager.mWifiManager.getScanResults();
		if (results != null) {
			// 按信号强弱排列，重名的只留最强的一个（同 NearbyWifiManager.doScan）
			Collections.sort(results, new Comparator<ScanResult>() {
				@Override
				public int compare(ScanResult lhs, ScanResult rhs) {
					return Math.abs(lhs.level) - Math.abs(rhs.level);
				}
			});
			for (ScanResult result : nearbyWifiManager.removeDuplicate(results)) {
				WifiShopBean bean = new WifiShopBean();
				bean.setSSID(result.SSID);
				bean.setName(result.SSID);
				bean.setLevel(result.level);
				String caps = result.capabilities == null ? "" : result.capabilities;
				bean.setType(caps.contains("WEP") ? "2" : caps.contains("WPA") ? "1" : "0");
				if (connecting != null && result.SSID.equals(connecting.getSSID())) {
					bean.setConnectStatus(connectingStatus);
					connecting = bean;
				} else {
					bean.setConnectStatus(result.SSID.equals(ssid) ? 2 : 0);
				}
				wifiShopList.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		connecting = wifiShopList.get(position);
		ssid = connecting.getSSID();
		connectingStatus = 1;
		connecting.setConnectStatus(1);
		adapter.notifyDataSetChanged();
		nearbyWifiManager.connectWifiActivity(connecting);
	}

	public String getSsid() {
		return ssid;
	}

	/** WifiConnector 加好网络后回传网络 ID */
	public void setNetId(int netId) {
		nearbyWifiManager.setNetId(netId);
	}

	@Override
	public void scanback(List<WifiShopBean> supportedBean) {
		refreshList();
	}

	@Override
	public void wifiConnectSuccess() {
		if (connecting != null) {
			connectingStatus = 2;
			connecting.setConnectStatus(2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void wifiDisconnect() {
		if (connecting != null) {
			connectingStatus = 3;
			connecting.setConnectStatus(3);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		nearbyWifiManager.closeWifiStatusReceiver();
		nearbyWifiManager.closeHotDotChangedReceiver();
		super.onDestroy();
	}
}
