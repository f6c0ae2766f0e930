/* Stand-in for the Baidu SDK class MapStatusUpdateFactory: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLng(LatLng target) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.target = target;
		return u;
	}

	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		MapStatusUpdate u = newLatLng(target);
		u.zoom = zoom;
		return u;
	}

	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.bounds = bounds;
		return u;
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		MapStatusUpdate u = newLatLng(status.target);
		u.zoom = status.zoom;
		return u;
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.zoom = zoom;
		return u;
	}

	public static MapStatusUpdate zoomBy(float amount) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.zoomBy = amount;
		return u;
	}

	public static MapStatusUpdate zoomIn() {
		return zoomBy(1);
	}

	public static MapStatusUpdate zoomOut() {
		return zoomBy(-1);
	}
}
