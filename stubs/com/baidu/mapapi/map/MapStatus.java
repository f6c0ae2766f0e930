/* Stand-in for the Baidu SDK class MapStatus: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

	public final LatLng target;
	public final float zoom;
	/** The area that a view of the map's size shows around the target. */
	public final LatLngBounds bound;

	/** A built status may leave target (null) or zoom (NaN) unset: applying it keeps the map's own. */
	MapStatus(LatLng target, float zoom, int width, int height) {
		this.target = target;
		this.zoom = Float.isNaN(zoom) ? zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		if (target == null || Float.isNaN(zoom)) {
			this.bound = null;
		} else {
			double perPixel = degreesPerPixel(this.zoom);
			this.bound = new LatLngBounds.Builder()
					.include(new LatLng(target.latitude - perPixel * height / 2, target.longitude - perPixel * width / 2))
					.include(new LatLng(target.latitude + perPixel * height / 2, target.longitude + perPixel * width / 2)).build();
		}
	}

	/** 256-pixel tiles: the world is 360 degrees wide at zoom 0. */
	static double degreesPerPixel(float zoom) {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = Float.NaN;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, 0, 0);
		}
	}
}
