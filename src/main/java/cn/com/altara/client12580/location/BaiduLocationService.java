/*
 * Wraps a Baidu LocationClient to take one location fix per start and pass it to a replaceable
 * callback. A constructor registers an inner listener and applies either default options or
 * options from the caller. startLocation restarts the client. On the first result the listener
 * stops the client, stores the fix in the static bdLocation and forwards it. Because bdLocation is
 * static, the latest fix from any instance is visible to all code in the process.
 */
package cn.com.altara.client12580.location;

import android.content.Context;

import cn.com.altara.client12580.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationService {
    public Context context;
    public LocationClient mLocClient;
    private BaiduLocationBackListener bdBackListener;
    /**
     * Holds the last non-null fix from any instance and stays null until the first result arrives.
     */
    public static BDLocation bdLocation;
    public static final String LOG_TAG = "BaiduLocationService";

    public MyLocationListenner myListener;

    public BaiduLocationService(Context context, BaiduLocationBackListener listener) {
        mLocClient = new LocationClient(context);
        bdBackListener = listener;
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // The defaults set a 10 minute scan span (600*1000 ms), but the listener stops the client
        // after the first fix anyway.
        setLocationOption();
    }

    public BaiduLocationService(Context context, BaiduLocationBackListener listener, LocationClientOption locationClientOption) {
        mLocClient = new LocationClient(context);
        bdBackListener = listener;
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // The caller's option replaces the defaults entirely, because setLocationOption is not
        // called here.
        mLocClient.setLocOption(locationClientOption);
    }

    /*
	 * 替换定位结果回调
	 */
    public void setBDBackListener(BaiduLocationBackListener listener) {
        if (bdBackListener != null) {
            bdBackListener = null;
        }
        // The new listener takes effect from the next result; with a null listener, results still
        // update bdLocation but no callback runs.
        bdBackListener = listener;
    }

    public LocationClient getLocationClient() {
        return this.mLocClient;
    }


    public void startLocation() {
        if (mLocClient != null) {
            // Stopping first turns a call on a running client into a restart, so each call begins
            // a fresh request.
            mLocClient.stop();
            LogUtil.e(LOG_TAG, "开始定位");
            mLocClient.start();
        }
    }

    public void stopLocation() {
        if (mLocClient != null) {
            LogUtil.e(LOG_TAG, "停止定位");
            mLocClient.stop();
        }
    }

    // 设置相关参数
    public void setLocationOption() {
        if (mLocClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            option.setScanSpan(600*1000); // 设置发起定位请求的间隔时间为600000ms
            mLocClient.setLocOption(option);
        }
    }

    /**
	 * 定位结果监听，收到位置后停止定位并回调
	 *
	 */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client stops before anything else, so even a null result ends the session and
            // each start yields at most one callback.
            stopLocation();
            LogUtil.e(LOG_TAG, "onReceiveLocation");
            if (location == null)
                return;
            if (location != null) {
                LogUtil.e(LOG_TAG, "getAddrStr = " + location.getAddrStr());
                LogUtil.e(LOG_TAG, "getLatitude = " + location.getLatitude());
                LogUtil.e(LOG_TAG, "getLongitude = " + location.getLongitude());
            }
            // The fix is stored before the callback, so the listener can also read it through the
            // static field.
            bdLocation = location;
            if (bdBackListener != null) {
                bdBackListener.baiduLocationBack(location);
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
            stopLocation();
            if (poiLocation == null) {
                return;
            }
            if (poiLocation != null) {
                LogUtil.e(LOG_TAG, "getAddrStr = " + poiLocation.getAddrStr());
            }
            bdLocation = poiLocation;
            if (bdBackListener != null) {
                bdBackListener.baiduLocationBack(poiLocation);
            }

        }

    }

}
