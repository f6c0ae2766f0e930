/* Stand-in for the Baidu SDK class ReverseGeoCodeOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
