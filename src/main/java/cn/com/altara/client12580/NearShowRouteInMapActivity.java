/*
 * Shows one route (transit, driving or walking) on a Baidu map, chosen by the "show" intent extra:
 * 0 is transit, 1 is driving, 2 is walking. The route objects come from the static fields, which
 * the caller must set before starting the activity. onCreate binds views, reads extras and
 * prepares the map, then posts showRoute. showRoute picks the matching static line and overlay and
 * hands them to addRouteOverlay. addRouteOverlay draws the route, fits the view to it, and fills a
 * collapsible panel with an HTML list of steps that carries inline icons.
 */
package cn.com.altara.client12580;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidumap.overlayutil.DrivingRouteOverlay;
import com.baidumap.overlayutil.OverlayManager;
import com.baidumap.overlayutil.TransitRouteOverlay;
import com.baidumap.overlayutil.WalkingRouteOverlay;

public class NearShowRouteInMapActivity extends BaseActivity implements View.OnClickListener {

	private static final String LOG_TAG = "NearShowRouteInMapActivity";
	private MapView mMapView = null; // 地图View
	private BaiduMap mBaiduMap;
	/**
	 * Only read by this class; onResume finishes the activity when the field for the current mode
	 * is null.
	 */
	public static RouteLine<? extends RouteStep> transitLine = null;
	public static RouteLine<? extends RouteStep> driveLine = null;
	public static RouteLine<? extends RouteStep> walkLine = null;
	private int show = 0;
	/**
	 * Zero-based index of the chosen transit option, shown one-based: position 2 gives the label
	 * "3 . name". Driving and walking always show "1 .".
	 */
	private int position = 0;
	private TextView routeArrow;
	private TextView routeNameTxt;
	private TextView routeInfoTxt;
	private ScrollView routeScollView;
	/**
	 * Kept across loop iterations, so a step with empty instructions repeats the previous step's
	 * text; if the first step is empty, string concatenation inserts "null".
	 */
	private String nodeTitle = null;
	private String routeName;
	private String startName;
	private String endName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogUtil.d(LOG_TAG, "onCreate");
		setContentView(R.layout.activity_nearshowrouteinmap);
		initUi();
		initData();
		// mBaiduMap must exist before showRoute builds overlays on it.
		setMapView();
		// The Handler is bound to the main looper, so showRoute runs on the UI thread 500 ms after
		// onCreate returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showRoute();
			}
		}, 500);
	}

	private void initData() {
		show = getIntent().getIntExtra("show", 0);
		position = getIntent().getIntExtra("position", 0);
		routeName = getIntent().getStringExtra("routeName");
		startName = getIntent().getStringExtra("startName");
		endName = getIntent().getStringExtra("endName");
	}

	private void initUi() {
		routeArrow = (TextView) findViewById(R.id.routeArrow);
		routeNameTxt = (TextView) findViewById(R.id.routeName);
		routeInfoTxt = (TextView) findViewById(R.id.routeInfo);
		routeScollView = (ScrollView) findViewById(R.id.routeScollView);
	}

	private void setMapView() {
		// Any failure here is only logged, which leaves the map without the POI listener.
		try {
			mMapView = (MapView) findViewById(R.id.bmapView);
			mBaiduMap = mMapView.getMap();
			// zoomTo is absolute: it sets a street-level zoom of 14.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
			
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
				}

				@Override
				public boolean onMapPoiClick(MapPoi mapPoiInfo) {
					// Taps on a POI show its name and recenter on it; plain map taps do nothing.
					if(null != mapPoiInfo){
						String title = mapPoiInfo.getName();
						showToast(title);
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory
								.newLatLng(mapPoiInfo.getPosition()));
	
					}
					return false;
				}
			});
		}catch(Exception e){
			LogUtil.w(LOG_TAG, "setMapView", e);
		}
	}

	/**
	 * 展示路线
	 */
	private void showRoute() {

		try {
			// A "show" value outside 0 to 2 leaves the title, overlay and step panel untouched.
			if (show == 0) {
				((TextView) findViewById(R.id.map_title)).setText("公交路线");
				addRouteOverlay(transitLine, new TransitRouteOverlay(mBaiduMap));
				routeNameTxt.setText((position + 1) + " . " + routeName);
			} else if (show == 1) {
				((TextView) findViewById(R.id.map_title)).setText("自驾路线");
				addRouteOverlay(driveLine, new DrivingRouteOverlay(mBaiduMap));
				routeNameTxt.setText("1 . " + routeName);
			} else if (show == 2) {
				((TextView) findViewById(R.id.map_title)).setText("步行路线");
				addRouteOverlay(walkLine, new WalkingRouteOverlay(mBaiduMap));
				routeNameTxt.setText("1 . " + routeName);
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "showRoute", e);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.routeInfoLayout:
			// The arrow resources pair with the panel state: arrow_down_d when it is expanded,
			// arrow_down_u when it is collapsed. addRouteOverlay uses the same pair when it
			// expands the panel.
			if (routeScollView.getVisibility() == View.VISIBLE) {
				routeScollView.setVisibility(View.GONE);
				routeArrow.setBackgroundResource(R.drawable.arrow_down_u);
			} else {
				routeScollView.setVisibility(View.VISIBLE);
				routeArrow.setBackgroundResource(R.drawable.arrow_down_d);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Casts resultLine to the line type that matches the overlay class, so the two arguments must
	 * be of the same mode. A mismatched or null line throws, is caught below and logged, and
	 * leaves the step panel unfilled.
	 */
	private void addRouteOverlay(RouteLine<? extends RouteStep> resultLine, OverlayManager routeOverlay) {

		try {
			// Any overlay that is neither transit nor driving is treated as walking.
			if (routeOverlay instanceof TransitRouteOverlay) {
				((TransitRouteOverlay) routeOverlay).setData((TransitRouteLine) resultLine);
			} else if (routeOverlay instanceof DrivingRouteOverlay) {
				((DrivingRouteOverlay) routeOverlay).setData((DrivingRouteLine) resultLine);
			} else {
				((WalkingRouteOverlay) routeOverlay).setData((WalkingRouteLine) resultLine);
			}
			// 将路线图层加到地图上
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();

			// Must follow addToMap so the view fits the drawn route. This also replaces the
			// initial zoom set in setMapView.
			routeOverlay.zoomToSpan();
			
			// The HTML lists the start, then one paragraph per step, then the end. Each img src is
			// a drawable resource name resolved in the ImageGetter, so a three-step driving route
			// gives the start, three drive_small paragraphs and the end.
			String info = "";
			info += "<img src='start_icon'/> 起点--" + startName;
			int number = resultLine.getAllStep().size();
			for (int i = 0; i < number; i++) {
				Object obj = resultLine.getAllStep().get(i);
				if (obj instanceof DrivingRouteLine.DrivingStep) {
					if (!TextUtils.isEmpty(((DrivingRouteLine.DrivingStep) obj).getInstructions())) {
						nodeTitle = ((DrivingRouteLine.DrivingStep) obj).getInstructions();
					}
				} else if (obj instanceof WalkingRouteLine.WalkingStep) {
					if (!TextUtils.isEmpty(((WalkingRouteLine.WalkingStep) obj).getInstructions())) {
						nodeTitle = ((WalkingRouteLine.WalkingStep) obj).getInstructions();
					}
				} else if (obj instanceof TransitRouteLine.TransitStep) {
					if (!TextUtils.isEmpty(((TransitRouteLine.TransitStep) obj).getInstructions())) {
						nodeTitle = ((TransitRouteLine.TransitStep) obj).getInstructions();
					}
				}
				// The icon follows the mode in "show", not the class of the step.
				if(show == 0){
					info += "<p><img src='bus_small'/> " + nodeTitle;
				}else if(show == 1){
					info += "<p><img src='drive_small'/> " + nodeTitle;
				}else if(show == 2){
					info += "<p><img src='walk_small'/> " + nodeTitle;
				}
			}
			info += "<p><img src='end_icon'/> 终点--" + endName;

			CharSequence charSequence = Html.fromHtml(info, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String name) {
					// Html.fromHtml draws a Drawable with empty bounds at zero size, so the bounds
					// are set to the image's own width and height.
					Drawable drawable = getResources().getDrawable(Util.getResourceId(name));
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					return drawable;
				}
			}, null);
			routeInfoTxt.setText(charSequence);
			// The panel opens expanded, with the arrow matching onClick's expanded state.
			routeScollView.setVisibility(View.VISIBLE);
			routeArrow.setBackgroundResource(R.drawable.arrow_down_d);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "addTransitRouteOverlay", e);
		}

	}

	@Override
	protected void onPause() {
		// MapView needs its host's lifecycle events forwarded in order to pause, resume and free
		// its rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// finish() does not return early, so mMapView.onResume and super.onResume still run on
		// this pass.
		if (show == 0 && transitLine == null) {
			finish();
		}else if(show == 1 && driveLine == null) {
			finish();
		}else if(show == 2 && walkLine == null) {
			finish();
		}
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

}
