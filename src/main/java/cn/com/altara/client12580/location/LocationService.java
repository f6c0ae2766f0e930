/*
 * Wraps a Baidu LocationClient and forwards every fix it reports to the listener given at
 * construction. A start call while the client is already running is ignored with a warning. Once
 * started, the client keeps reporting at the scan span until stop is called.
 */
package cn.com.altara.client12580.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
	private String TAG = "Location";
	private LocationClientOption option;
	private LocationClient client;
	public static final int DATA = 6;

	public LocationService(Context context, final BaiduLocationBackListener listenter) {
		client = new LocationClient(context);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				listenter.baiduLocationBack(location);
			}
		});

		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		// 设置坐标系
		option.setCoorType("bd09ll");
		// 设置扫描间隔，单位毫秒
		option.setScanSpan(10 * 60 * 1000);
		client.setLocOption(option);
	}

	public void start() {
		if (client.isStarted()) {
			Log.w(TAG, "定位服务 正在运行");
		} else {
			Log.d(TAG, "开启定位");
			client.start();
		}
	}

	public boolean isStarted() {
		return client.isStarted();
	}

	public void stop() {
		Log.d(TAG, "定位服务 关闭");
		client.stop();
	}
}
