/* Stand-in for the Baidu SDK class BaiduMap: written from this app's callers, not from the maker's code.
 * It keeps the overlays, the status (target, zoom, shown bounds) and the listeners; a change of
 * target or zoom is reported to the status listener on the next main-loop turn. Nothing is drawn. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	/** Where a new map looks before the caller moves it. */
	static final LatLng START = new LatLng(32.0415, 118.7840);

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapView view;
	private MapStatus status;
	private InfoWindow infoWindow;
	private MyLocationData myLocation;
	private boolean myLocationEnabled;
	OnMapClickListener mapClickListener;
	OnMapLongClickListener mapLongClickListener;
	OnMarkerClickListener markerClickListener;
	private OnMarkerDragListener markerDragListener;
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
		status = new MapStatus(START, 12, view.getWidth(), view.getHeight());
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
		hideInfoWindow();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		MapStatus before = status;
		status = update.apply(status, view.getWidth(), view.getHeight());
		view.placeInfoWindow(infoWindow);
		final MapStatus now = status;
		final OnMapStatusChangeListener l = statusListener;
		// 只有中心或级别变了才通知
		boolean moved = before.zoom != now.zoom || before.target.latitude != now.target.latitude
				|| before.target.longitude != now.target.longitude;
		if (l != null && moved) {
			view.post(new Runnable() {
				@Override
				public void run() {
					l.onMapStatusChangeStart(now);
					l.onMapStatusChange(now);
					l.onMapStatusChangeFinish(now);
				}
			});
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** The status again, for the view's size once it is known. */
	void resized() {
		status = new MapStatus(status.target, status.zoom, view.getWidth(), view.getHeight());
		view.placeInfoWindow(infoWindow);
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.placeInfoWindow(window);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeInfoWindow(infoWindow);
			infoWindow = null;
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}
}
