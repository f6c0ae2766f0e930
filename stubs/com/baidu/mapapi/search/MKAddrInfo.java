/* Stand-in for the Baidu SDK class MKAddrInfo (older search SDK): written from this app's callers, not from the maker's code.
 * The address found for a point. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public String strAddr;
	public GeoPoint geoPt;
}
