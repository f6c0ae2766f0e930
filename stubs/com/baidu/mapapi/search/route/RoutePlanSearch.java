/* Stand-in for the Baidu SDK class RoutePlanSearch: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
	// 速度，米/秒
	private static final double WALK = 1.2, DRIVE = 8.3, BUS = 5, SUBWAY = 10;
	/** A stop this close to a node can be walked to. */
	private static final double STOP_METERS = 1000;
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	private static boolean known(PlanNode from, PlanNode to) {
		return from != null && to != null && from.location != null && to.location != null;
	}

	private static String metres(int distance) {
		return distance >= 1000 ? String.format(Locale.CHINA, "%.1f公里", distance / 1000.0) : distance + "米";
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final WalkingRouteResult result = new WalkingRouteResult();
		if (known(option.from, option.to)) {
			int d = (int) Math.round(PlaceTable.distance(option.from.location, option.to.location));
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
			steps.add(new WalkingRouteLine.WalkingStep(d, (int) Math.round(d / WALK), "步行" + metres(d) + "到达终点"));
			result.lines = new ArrayList<WalkingRouteLine>();
			result.lines.add(new WalkingRouteLine(node(option.from.location), node(option.to.location), steps));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		if (known(option.from, option.to)) {
			int d = (int) Math.round(PlaceTable.distance(option.from.location, option.to.location));
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
			steps.add(new DrivingRouteLine.DrivingStep(d, (int) Math.round(d / DRIVE), "驾车行驶" + metres(d) + "到达终点"));
			result.lines = new ArrayList<DrivingRouteLine>();
			result.lines.add(new DrivingRouteLine(node(option.from.location), node(option.to.location), steps));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** One step: a ride on the line whose stops lie nearest the two nodes, else a walk. */
	public boolean transitSearch(TransitRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final TransitRouteResult result = new TransitRouteResult();
		if (known(option.from, option.to)) {
			LatLng a = option.from.location, b = option.to.location;
			TransitRouteLine.TransitStep step = ride(a, b, option.city);
			if (step == null) {
				int d = (int) Math.round(PlaceTable.distance(a, b));
				step = new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, node(a),
						node(b), null, d, (int) Math.round(d / WALK), "步行" + metres(d) + "到达终点");
			}
			List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
			steps.add(step);
			result.lines = new ArrayList<TransitRouteLine>();
			result.lines.add(new TransitRouteLine(node(a), node(b), steps));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	private static TransitRouteLine.TransitStep ride(LatLng a, LatLng b, String city) {
		PlaceTable.Line best = null;
		int bestOn = 0, bestOff = 0;
		double bestWalk = Double.MAX_VALUE;
		for (PlaceTable.Line line : PlaceTable.lines()) {
			if (!PlaceTable.sameCity(city, line.city)) {
				continue;
			}
			int on = nearestStop(line, a), off = nearestStop(line, b);
			if (on < 0 || off < 0 || on == off) {
				continue;
			}
			double walk = PlaceTable.distance(a, line.stations.get(on).location)
					+ PlaceTable.distance(b, line.stations.get(off).location);
			if (walk < bestWalk) {
				best = line;
				bestOn = on;
				bestOff = off;
				bestWalk = walk;
			}
		}
		if (best == null) {
			return null;
		}
		double d = 0;
		int dir = bestOff > bestOn ? 1 : -1;
		for (int i = bestOn; i != bestOff; i += dir) {
			d += PlaceTable.distance(best.stations.get(i).location, best.stations.get(i + dir).location);
		}
		PlaceTable.Place on = best.stations.get(bestOn), off = best.stations.get(bestOff);
		boolean subway = best.type == PoiInfo.POITYPE.SUBWAY_LINE;
		int passed = Math.abs(bestOff - bestOn);
		return new TransitRouteLine.TransitStep(subway ? TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY
				: TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE, new RouteNode(on.name, on.location),
				new RouteNode(off.name, off.location), new VehicleInfo(best.name, best.uid, passed), (int) Math.round(d),
				(int) Math.round(d / (subway ? SUBWAY : BUS)), on.name + "上车，乘坐" + best.name + "，经过" + passed + "站，到达" + off.name);
	}

	private static int nearestStop(PlaceTable.Line line, LatLng point) {
		int best = -1;
		double bestDistance = STOP_METERS;
		for (int i = 0; i < line.stations.size(); i++) {
			double d = PlaceTable.distance(point, line.stations.get(i).location);
			if (d <= bestDistance) {
				best = i;
				bestDistance = d;
			}
		}
		return best;
	}

	/** A route's end, titled by the known place there, if any. */
	private static RouteNode node(LatLng point) {
		PlaceTable.Place p = PlaceTable.nearest(point, 50);
		return new RouteNode(p == null ? null : p.name, point);
	}

	public void destroy() {
		listener = null;
	}
}
