/* Stand-in for the Baidu SDK class Marker: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	LatLng position;
	String title;
	BitmapDescriptor icon;
	float alpha = 1f;
	boolean draggable;

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
