/* Stand-in for the Baidu SDK class MapPoi: written from this app's callers, not from the maker's code. The stand-in map shows no base-map POIs, so it never reports a POI click. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	String name;
	LatLng position;

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
