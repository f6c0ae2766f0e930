package com.zentezo.strangecallssdk.gps;

import com.zentezo.strangecallssdk.bean.GpsData;

/** gps定位结果回调 **/
public interface GpsTaskCallBack {
	void gpsConnected(GpsData data);

	void gpsConnectedTimeOut();
}
