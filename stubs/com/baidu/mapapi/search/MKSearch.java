/* Stand-in for the Baidu SDK class MKSearch (older search SDK): written from this app's callers, not from the maker's code.
 * Reverse geocoding answers on the main thread through the listener; with no geocoding service
 * here it reports "no result" (error 100) with the point it was asked about. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	public static final int NO_RESULT = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		if (listener == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				listener.onGetAddrResult(info, NO_RESULT);
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
