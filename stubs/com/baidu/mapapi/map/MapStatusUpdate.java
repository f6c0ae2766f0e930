/* Stand-in for the Baidu SDK class MapStatusUpdate: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	LatLng target;
	float zoom = Float.NaN;
	float zoomBy;
	LatLngBounds bounds;

	MapStatus apply(MapStatus current, int width, int height) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
		if (bounds != null) {
			newTarget = bounds.getCenter();
			double lat = bounds.northeast.latitude - bounds.southwest.latitude;
			double lng = bounds.northeast.longitude - bounds.southwest.longitude;
			double perPixel = Math.max(lat / Math.max(1, height), lng / Math.max(1, width));
			if (perPixel > 0) {
				newZoom = (float) Math.floor(Math.log(360.0 / (256 * perPixel)) / Math.log(2));
			}
		}
		return new MapStatus(newTarget, newZoom, width, height);
	}
}
