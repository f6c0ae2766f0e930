/* Stand-in for the Baidu SDK class LocationClient: written from this app's callers, not from the maker's code.
 * This machine has no GPS: a started client reports, on the main thread and again every scan span
 * (if >= 1000 ms), the position that a setting gives: the Java system property "baidu.location",
 * else the Android property "debug.baidu.location" (adb shell setprop debug.baidu.location ...),
 * as "lat,lng[,city[,address]]", e.g. "32.0415,118.7840,南京市"; a missing city or address comes from the
 * nearest place of the search place list (PlaceTable). Without a setting every report is
 * the SDK's failed fix (latitude and longitude Double.MIN_VALUE, no city).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = fix();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setAK(String key) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one more report while the client runs; 0 means the request was taken. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	/** The position setting: "lat,lng[,city[,address]]"; city and address default to the nearest known place. */
	static String setting() {
		String value = System.getProperty("baidu.location");
		if (value == null || value.trim().length() == 0) {
			try {
				Process p = Runtime.getRuntime().exec(new String[] { "getprop", "debug.baidu.location" });
				BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
				value = in.readLine();
				in.close();
			} catch (Exception e) {
				value = null;
			}
		}
		return value == null ? "" : value.trim();
	}

	private BDLocation fix() {
		BDLocation location = new BDLocation();
		String[] parts = setting().split(",");
		if (parts.length < 2) {
			return location;
		}
		try {
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
		} catch (NumberFormatException e) {
			return new BDLocation();
		}
		location.radius = 30f;
		PlaceTable.Place near = PlaceTable.nearest(new LatLng(location.latitude, location.longitude), PlaceTable.REGION_METERS);
		if (near != null) {
			location.province = near.province;
			location.city = near.city;
			location.district = near.district;
			location.street = near.street;
		}
		if (parts.length > 2 && parts[2].trim().length() > 0) {
			location.city = parts[2].trim();
		}
		if (option.needAddress || parts.length > 3) {
			location.addrStr = parts.length > 3 ? parts[3].trim()
					: near == null ? null : near.province + near.city + near.district + near.street;
		}
		return location;
	}
}
