/* Stand-in for the Baidu SDK sample class WalkingRouteOverlay: written from this app's callers, not from the maker's code. */
package com.baidumap.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
	private WalkingRouteLine line;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		this.line = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return routeMarkers(line, getStartMarker(), getTerminalMarker());
	}

	/** The start's icon; null leaves the marker plain. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
