/* Stand-in for the Baidu SDK interface MKSearchListener (older search SDK): written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search;

public interface MKSearchListener {
	/** error 0: found; otherwise no address for the point */
	void onGetAddrResult(MKAddrInfo result, int error);
}
