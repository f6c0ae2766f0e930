/* Stand-in for the Baidu SDK class OnGetBusLineSearchResultListener: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
	void onGetBusLineResult(BusLineResult result);
}
