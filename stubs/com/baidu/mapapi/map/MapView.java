/* Stand-in for the Baidu SDK class MapView: written from this app's callers, not from the maker's code.
 * A plain view that keeps its map's overlays and status and draws no tiles or markers: a tap on a
 * marker's point reports a marker click, elsewhere a map click, and a long press a long click, at the
 * point the status puts under the finger; an info window's view is shown above its point. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private final GestureDetector gestures;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		// the map's own children, in the order callers index them: the map surface and the logo
		// (callers remove child 1 to hide the logo)
		addView(new View(context));
		TextView logo = new TextView(context);
		logo.setText("Map");
		addView(logo, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Marker marker = markerAt(e.getX(), e.getY());
				if (marker != null && map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker)) {
					return true;
				}
				if (map.mapClickListener != null) {
					map.mapClickListener.onMapClick(pointAt(e.getX(), e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (map.mapLongClickListener != null) {
					map.mapLongClickListener.onMapLongClick(pointAt(e.getX(), e.getY()));
				}
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	// The older form of the same SDK, as the presentation screens call it: the map's overlays as a
	// list, a redraw, destroy, and the state saved in the activity's bundle (nothing to keep here).

	public java.util.List<Overlay> getOverlays() {
		return map.overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		onDestroy();
	}

	public void onSaveInstanceState(android.os.Bundle outState) {
	}

	public void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
	}

	/** The zoom buttons' view: the platform's plain zoom controls, which the callers cast it to. */
	public View getZoomControls() {
		return new android.widget.ZoomControls(getContext());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.resized();
	}

	private double perPixel() {
		return MapStatus.degreesPerPixel(map.getMapStatus().zoom);
	}

	LatLng pointAt(float x, float y) {
		LatLng c = map.getMapStatus().target;
		return new LatLng(c.latitude - (y - getHeight() / 2f) * perPixel(), c.longitude + (x - getWidth() / 2f) * perPixel());
	}

	/** The marker whose point lies within a finger's width (24dp) of the tap, nearest first. */
	private Marker markerAt(float x, float y) {
		Marker best = null;
		double bestDistance = 24 * getResources().getDisplayMetrics().density * perPixel();
		LatLng tap = pointAt(x, y);
		for (Overlay o : map.overlays) {
			if (o instanceof Marker) {
				LatLng p = ((Marker) o).getPosition();
				double d = Math.hypot(p.latitude - tap.latitude, p.longitude - tap.longitude);
				if (d <= bestDistance) {
					best = (Marker) o;
					bestDistance = d;
				}
			}
		}
		return best;
	}

	/** Shows the window's view above its point (yOffset pixels higher when negative). */
	void placeInfoWindow(InfoWindow window) {
		if (window == null || window.view == null) {
			return;
		}
		if (window.view.getParent() != this) {
			if (window.view.getParent() instanceof ViewGroup) {
				((ViewGroup) window.view.getParent()).removeView(window.view);
			}
			addView(window.view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		LatLng c = map.getMapStatus().target;
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		window.view.measure(spec, spec);
		float x = getWidth() / 2f + (float) ((window.position.longitude - c.longitude) / perPixel());
		float y = getHeight() / 2f - (float) ((window.position.latitude - c.latitude) / perPixel());
		window.view.setTranslationX(x - window.view.getMeasuredWidth() / 2f);
		window.view.setTranslationY(y - window.view.getMeasuredHeight() + window.yOffset);
	}

	void removeInfoWindow(InfoWindow window) {
		if (window.view != null && window.view.getParent() == this) {
			removeView(window.view);
		}
	}
}
