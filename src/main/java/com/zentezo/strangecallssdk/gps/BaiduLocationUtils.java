/*
 * Starts a Baidu LocationClient that asks for a fix about once per second. It stores the first
 * usable latitude and longitude as strings through StrangeCallsSdkSetting, then stops the client.
 * init keeps one static instance. stopLocation can be reached from a valid fix, a failed fix or a
 * 10-second timer thread; it stops the client and clears the static field, so a later init starts
 * a fresh lookup.
 */
package com.zentezo.strangecallssdk.gps;

import android.content.Context;

import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLogUtilsFile;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationUtils implements BDLocationListener {

	private Context mContext = null;
	public LocationClient mLocationClient = null;
	/**
	 * Set by init and cleared by stopLocation; instances built directly through the public
	 * constructor never touch it.
	 */
	private static BaiduLocationUtils locationUtils;

	public BaiduLocationUtils(Context context) {
		mContext = context;
		initBaiduConfig();
	}

	/**
	 * Creates the single instance if it does not exist yet.
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		if (null == locationUtils) {
			locationUtils = new BaiduLocationUtils(context);
			StrangeLogUtilsFile.e("locationUtils","new:"+locationUtils);
		}else {
			StrangeLogUtilsFile.e("locationUtils",""+locationUtils);}
	}

	/**
	 * Runs from the constructor, so creating an instance starts locating at once; options and the
	 * listener must be set before start().
	 */
	public void initBaiduConfig() {

		mLocationClient = new LocationClient(mContext);
		mLocationClient.setAK(Constant.KEY);
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		StrangeLogUtilsFile.e("locationUtils","Constant.US_GPS:"+Constant.US_GPS);
		option.setOpenGps(Constant.US_GPS);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(1000);
		option.setTimeOut(8000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Upper bound on the lookup: if no usable fix arrives, this thread stops the client after
		// 10 s, even when the sleep is interrupted.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(10000);// stop locating after 10 seconds
				} catch (Throwable e) {
					StrangeLogUtilsFile.e("locationUtils","Sleep:"+e.toString());
				}
				StrangeLogUtilsFile.e("locationUtils","Sleep timeout:"+mLocationClient);
				stopLocation();
			}
		}).start();
		StrangeLogUtilsFile.e("locationUtils","mLocationClient:"+mLocationClient);

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null!=location) {
			StrangeLogUtilsFile.e("BDLocation",
					"location getAddrStr:" + location.getAddrStr()+";mLocationClient:"+mLocationClient);
		}else {
			StrangeLogUtilsFile.e("BDLocation", "location null:"+mLocationClient);
		}
		
		// A null location is only logged; the client keeps running until the timer stops it.
		if (null != location) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			// Both coordinates equal to Double.MIN_VALUE count as a failed fix: nothing is stored
			// and locating stops without another try.
			if (latitude == Double.MIN_VALUE
					&& longitude == Double.MIN_VALUE) {
				StrangeLogUtilsFile.e("BDLocation", "baidu location fail");
				StrangeLogUtilsFile.e("BDLocation", "stop mLocationClient:"+mLocationClient);
				stopLocation();
				return;
			}
			StrangeCallsSdkSetting settings = new StrangeCallsSdkSetting(
					mContext);
			settings.putString("latitude",
					String.valueOf(latitude));
			settings.putString("longitude",
					String.valueOf(longitude));
			StrangeLogUtilsFile.e("BDLocation", "latitude:" + latitude + ";longitude:"
					+ longitude);
			stopLocation();
		}
	}
	/**
	 * Synchronized and nulls mLocationClient, so whichever path arrives first does the stop and
	 * later calls only log.
	 */
	private synchronized void stopLocation() {
		StrangeLogUtilsFile.e("BDLocation", "stop mLocationClient:"+mLocationClient);
		if (null!=mLocationClient) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		// Only the shared instance clears the static field, so stopping a separately constructed
		// instance leaves init's instance in place.
		if (this == locationUtils) {
			locationUtils = null;
		}
	}

	public void onReceivePoi(BDLocation arg0) {
		StrangeLogUtilsFile.e("BDLocation", "arg0 mLocationClient:"+mLocationClient);
		if (null!=arg0) {
			StrangeLogUtilsFile.e("BDLocation", "arg0 getAddrStr:" + arg0.getAddrStr());

		}else {
			StrangeLogUtilsFile.e("BDLocation", "arg0 null");
		}
		
	}

}
