package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.utils.NearbyWifiListener;
import cn.com.altara.client12580.widget.NearbyWifiManager;

import java.util.List;

/**
 * 连接商家 WiFi：调用方传 ssid、password、type（0 开放、1 WPA、2 WEP）、storeId、storeName，
 * 点"连接"后用 NearbyWifiManager 扫描并连上这个热点。
 */
public class ConnectWifiActivity extends BaseActivity implements NearbyWifiListener, View.OnClickListener {

	private NearbyWifiManager nearbyWifiManager;

	private TextView tvStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_wifi);
		setHeadTitle("连接WiFi");
		String ssid = getIntent().getStringExtra("ssid");
		String storeName = getIntent().getStringExtra("storeName");
		((TextView) findViewById(R.id.tv_wifi_store)).setText(storeName == null ? "" : storeName);
		((TextView) findViewById(R.id.tv_wifi_ssid)).setText(ssid);
		tvStatus = (TextView) findViewById(R.id.tv_wifi_status);
		findViewById(R.id.btn_connect_wifi).setOnClickListener(this);

		nearbyWifiManager = new NearbyWifiManager(this, this);
		WifiShopBean bean = new WifiShopBean();
		bean.setSSID(ssid);
		bean.setPassword(getIntent().getStringExtra("password"));
		bean.setType(getIntent().getStringExtra("type"));
		nearbyWifiManager.wifiList.add(bean);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_connect_wifi) {
			tvStatus.setText("连接中");
			nearbyWifiManager.start();
		} else {
			super.onClick(v);
		}
	}

	/** WifiConnector 加好网络后回传网络 ID */
	public void setNetId(int netId) {
		nearbyWifiManager.setNetId(netId);
	}

	@Override
	public void scanback(List<WifiShopBean> supportedBean) {
	}

	@Override
	public void wifiConnectSuccess() {
		tvStatus.setText("已连接");
	}

	@Override
	public void wifiDisconnect() {
		tvStatus.setText("未连接");
	}

	@Override
	protected void onDestroy() {
		nearbyWifiManager.closeWifiStatusReceiver();
		nearbyWifiManager.closeHotDotChangedReceiver();
		super.onDestroy();
	}
}
