/*
 * Thread that waits up to TIME_DURATION ms for a position and reports one outcome to
 * GpsTaskCallBack: gpsConnected with a GpsData, or gpsConnectedTimeOut. The constructor registers
 * a GPS listener, and run polls the network provider's last known location every 300 ms.
 * claimResult lets only the first of listener, poller or timeout win, and run removes the listener
 * when it ends.
 */
package com.zentezo.strangecallssdk.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zentezo.strangecallssdk.bean.GpsData;
import com.zentezo.strangecallssdk.utils.StrangeLogUtilsFile;

/** 管理gps数据获取 **/
public class GpsTask extends Thread {

	private GpsTaskCallBack callBk = null;

	private Context context = null;

	private LocationManager locationManager = null;

	private LocationListener locationListener = null;

	private Location location = null;

	/**
	 * Volatile because the listener callback and run read these flags on different threads; once
	 * either is set, claimResult refuses every later claim.
	 */
	private volatile boolean TIME_OUT = false;

	private volatile boolean DATA_CONNTECTED = false;

	private long TIME_DURATION = 5000;

	public GpsTask(Context context, GpsTaskCallBack callBk) {
		this.callBk = callBk;
		this.context = context;
		gpsInit();
	}

	public GpsTask(Context context, GpsTaskCallBack callBk, long time_out) {
		this.callBk = callBk;
		this.context = context;
		this.TIME_DURATION = time_out;
		gpsInit();
	}

	/**
	 * requestLocationUpdates without a Looper argument delivers callbacks on the constructing
	 * thread's Looper, so the constructor must run on a thread that has one.
	 */
	private void gpsInit() {
		this.locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);

		boolean onenable = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// With GPS off the task is marked timed out at once: run skips the loop and reports
		// gpsConnectedTimeOut, and claimResult rejects any fix from the listener.
		if (!onenable) {
			this.TIME_OUT = true;
		}

		this.locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location loc) {
				if (claimResult(false)) {
					callBk.gpsConnected(transData(loc));
				}
			}
		};
		// Updates arrive at any interval (0 ms) but only after 100 m of movement. The first fix sets
		// DATA_CONNTECTED, which ends the polling loop.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 100,
				this.locationListener);

	}

	@Override
	public void run() {
		try {
			StrangeLogUtilsFile.d("GpsTask", "GpsTask running");
			long timebegin = System.currentTimeMillis();
			while (!this.TIME_OUT && !this.DATA_CONNTECTED) {
				this.location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);// 定位不准确，速度快
				if (null != this.location && null != callBk && claimResult(false)) {
					this.callBk.gpsConnected(this.transData(this.location));
					break;
				}
				// With the default 5000 ms, the elapsed check passes after roughly 17 sleeps of
				// 300 ms.
				sleep(300);
				long timeend = System.currentTimeMillis();
				if ((timeend - timebegin) > TIME_DURATION) {
					claimResult(true);
					break;
				}
			}
			locationManager.removeUpdates(locationListener);
			locationManager = null;
			locationListener = null;
			// Only a timeout gets here with TIME_OUT set; a success already called gpsConnected
			// and leaves TIME_OUT false.
			if (this.TIME_OUT) {
				if (null != callBk) {
					callBk.gpsConnectedTimeOut();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Does the cleanup only when an exception skipped the removal above, since that path
			// already nulled locationManager.
			if (null != locationManager) {
				locationManager.removeUpdates(locationListener);
				locationManager = null;
				locationListener = null;
			}
		}

	}

	/**
	 * Synchronized so that it returns true only to the first caller, so success and timeout are
	 * never both reported.
	 */
	private synchronized boolean claimResult(boolean timeout) {
		if (TIME_OUT || DATA_CONNTECTED) {
			return false;
		}
		if (timeout) {
			TIME_OUT = true;
		} else {
			DATA_CONNTECTED = true;
		}
		return true;
	}

	/**
	 * Returns null for a null location; only latitude and longitude are copied.
	 */
	private GpsData transData(Location loc) {
		GpsData dat = null;

		if (null != loc) {
			dat = new GpsData();
			dat.latitude = loc.getLatitude();
			dat.longitude = loc.getLongitude();

		}

		return dat;
	}

}
