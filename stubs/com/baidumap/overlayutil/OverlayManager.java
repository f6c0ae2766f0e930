/* Stand-in for the Baidu SDK sample class OverlayManager: written from this app's callers, not from the maker's code. */
package com.baidumap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap mBaiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** The overlays to show; null or empty shows none. */
	public abstract List<OverlayOptions> getOverlayOptions();

	public abstract boolean onPolylineClick(Polyline polyline);

	/** Replaces what this manager showed with the current overlay options. */
	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions o : options) {
				overlays.add(mBaiduMap.addOverlay(o));
			}
		}
	}

	public final void removeFromMap() {
		for (Overlay o : overlays) {
			o.remove();
		}
		overlays.clear();
	}

	/** Moves the map so that every marker shown is in view. */
	public void zoomToSpan() {
		if (mBaiduMap == null) {
			return;
		}
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				b.include(((Marker) o).getPosition());
			}
		}
		LatLngBounds bounds = b.build();
		if (bounds != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
		}
	}

	/** A start and a terminal marker for a route line. */
	static List<OverlayOptions> routeMarkers(RouteLine<?> line, BitmapDescriptor start, BitmapDescriptor terminal) {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (line != null) {
			if (line.getStarting() != null && line.getStarting().getLocation() != null) {
				options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(start));
			}
			if (line.getTerminal() != null && line.getTerminal().getLocation() != null) {
				options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminal));
			}
		}
		return options;
	}
}
