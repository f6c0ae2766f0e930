/* Stand-in for the Baidu SDK class BDLocationListener: written from this app's callers, not from the maker's code. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
