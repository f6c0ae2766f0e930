/* Stand-in for the Baidu SDK class OnGetGeoCoderResultListener: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
