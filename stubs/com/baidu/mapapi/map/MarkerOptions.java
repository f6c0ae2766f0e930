/* Stand-in for the Baidu SDK class MarkerOptions: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private String title;
	private Bundle extraInfo;
	private boolean draggable;
	private float anchorX = 0.5f, anchorY = 1f;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	@Override
	Overlay create() {
		if (position == null) {
			throw new IllegalArgumentException("when you add marker, you must set the position");
		}
		Marker marker = new Marker();
		marker.position = position;
		marker.icon = icon;
		marker.title = title;
		marker.extraInfo = extraInfo;
		marker.draggable = draggable;
		return marker;
	}
}
