/*
 * Builds the detail row for one bus or subway step of a transit route. The row shows the line
 * name, direction, boarding and alighting stations, a stop count and a collapsible list of
 * intermediate stops. The constructor inflates the views, starts a Baidu bus-line search by
 * vehicle uid and city, then styles the row by type. The search result arrives in busLineListener,
 * which fills passStation (shared with the adapter) and refreshes it. Callers take the finished
 * row from getAdView.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.adapter.RouteDetailStationAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看路线列表
 */
public class PassStationView  implements View.OnClickListener{

	private Context context;

	private View passView;
	
	private TransitRouteLine.TransitStep step;
	
	ImageView imgRouteKind;
	TextView tvRouteName;
	TextView tvDirection;

	LinearLayout llTopKind;
	LinearLayout llPassRoot;
	NoScrollListView lvStations;

	ImageView imgStationUp;
	ImageView imgPass;
	TextView tvStationUp;
	View viewVer;

	View viewTop;
	View viewBottom;
	ImageView imgStationDown;
	TextView tvStationDown;
	TextView tvPassNum;

	RouteDetailStationAdapter stationAdapter;

	/**
	 * True means collapsed: the stop list is hidden and the vertical line shown. Each click on
	 * llPassUp flips it.
	 */
	private boolean isClick=true;
	
	/**
	 * Intermediate stop names. The same list object is handed to stationAdapter, so the callback's
	 * addAll appears once the adapter is notified.
	 */
	private List<String> passStation;
	private String entranceName;
	private String exitName;
	private List<String> sub;
	private BusLineSearch lineSearch;
	
	public PassStationView(Context cxt,TransitRouteLine.TransitStep bean) {
		this.context = cxt;
		this.step = bean;
		initView();
		getData();
		setData();
	}
	
	/**
	 * Returns the row built in the constructor, inflating only if it is null.
	 */
	public View getAdView() {
		if(passView == null) {
			initView();
		}
		return passView;
	}
	
	private void initView() {
		passView = LayoutInflater.from(context).inflate(R.layout.item_route_detail, null);

		imgRouteKind = (ImageView) passView.findViewById(R.id.imgRouteKind);
		tvRouteName = (TextView) passView.findViewById(R.id.tvRouteName);
		tvDirection = (TextView) passView.findViewById(R.id.tvDirection);

		llTopKind = (LinearLayout) passView.findViewById(R.id.llTopKind);
		llPassRoot = (LinearLayout) passView.findViewById(R.id.llPassRoot);
		lvStations = (NoScrollListView) passView.findViewById(R.id.lvStations);

		imgStationUp = (ImageView) passView.findViewById(R.id.imgStationUp);
		imgPass = (ImageView) passView.findViewById(R.id.imgPass);
		tvStationUp = (TextView) passView.findViewById(R.id.tvStationUp);
		viewVer = passView.findViewById(R.id.viewVer);

		viewTop = passView.findViewById(R.id.viewTop);
		viewBottom = passView.findViewById(R.id.viewBottom);
		imgStationDown = (ImageView) passView.findViewById(R.id.imgStationDown);
		tvStationDown = (TextView) passView.findViewById(R.id.tvStationDown);
		tvPassNum = (TextView) passView.findViewById(R.id.tvPassNum);
		
		passView.findViewById(R.id.llPassUp).setOnClickListener(this);
		
		// Created here because setData, which runs later, passes this list to the adapter.
		passStation = new ArrayList<String>();
	}
	
	private void getData() {
		if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE || step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY) {
			// Every "站" character is removed so the name matches the search results, which are
			// stripped the same way. For example, "X站" becomes "X".
			entranceName = step.getEntrance().getTitle().replace("站", "");
			exitName = step.getExit().getTitle().replace("站", "");
			// The city comes from "traffic_choose_city", falling back to "traffic_city" when that
			// is empty.
			String city = PreferenceUtil.getValue(context, "store_alliance", "traffic_choose_city", "");
			if(Util.isEmpty(city)) {
				city = PreferenceUtil.getValue(context, "store_alliance", "traffic_city", "");
			}
			String uid = step.getVehicleInfo().getUid();
			// 公交线路查询
			lineSearch = BusLineSearch.newInstance();
			lineSearch.setOnGetBusLineSearchResultListener(busLineListener);
			lineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(uid));
		}
	}
	
	/**
	 * Only BUSLINE and SUBWAY steps get colors, icons and an adapter. The station titles, stop
	 * count and line name below are set for any step.
	 */
	private void setData() {
		if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE) {
			llTopKind.setBackgroundResource(R.drawable.route_detail_bus_top);
			llPassRoot.setBackgroundResource(R.drawable.route_detail_bus_bottom);
			imgStationUp.setImageResource(R.drawable.route_detail_bus_up);
			imgStationDown.setImageResource(R.drawable.route_detail_bus_down);

			viewVer.setBackgroundResource(R.color.traffic_route_bus_bg);
			viewTop.setBackgroundResource(R.color.traffic_route_bus_bg);
			viewBottom.setBackgroundResource(R.color.traffic_route_bus_bg);

			imgRouteKind.setImageResource(R.drawable.img_route_detail_bus);
			stationAdapter = new RouteDetailStationAdapter(context, passStation,true);
			lvStations.setAdapter(stationAdapter);
		} else if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY) {
			viewVer.setBackgroundResource(R.color.traffic_route_subway_bg);
			viewTop.setBackgroundResource(R.color.traffic_route_subway_bg);
			viewBottom.setBackgroundResource(R.color.traffic_route_subway_bg);

			imgRouteKind.setImageResource(R.drawable.img_route_detail_subway);
			llTopKind.setBackgroundResource(R.drawable.route_detail_subway_top);
			llPassRoot.setBackgroundResource(R.drawable.route_detail_subway_bottom);

			imgStationUp.setImageResource(R.drawable.route_detail_subway_up);
			imgStationDown.setImageResource(R.drawable.route_detail_subway_down);

			stationAdapter = new RouteDetailStationAdapter(context, passStation,false);
			lvStations.setAdapter(stationAdapter);
		}

		tvStationUp.setText(step.getEntrance().getTitle());
		tvStationDown.setText(step.getExit().getTitle());
		// The stop count gets the "站" suffix, for example 5 becomes "5站".
		tvPassNum.setText(step.getVehicleInfo().getPassStationNum() + "站");
		tvRouteName.setText(step.getVehicleInfo().getTitle());
	}

	OnGetBusLineSearchResultListener busLineListener = new OnGetBusLineSearchResultListener() {

		@Override
		public void onGetBusLineResult(BusLineResult busLineResult) {
			// The search object is single-use and is released on the first result.
			if (lineSearch != null) {
				lineSearch.destroy();
				lineSearch = null;
			}

			List<BusLineResult.BusStation> stationList = busLineResult.getStations();

			if (stationList != null && stationList.size() > 0) {

				List<String> stations = new ArrayList<String>();
				// The direction label uses the line's last station in result order.
				String directionName = stationList.get(stationList.size() - 1).getTitle();
				tvDirection.setText("(开往" + directionName + "方向)");

				for (BusLineResult.BusStation station : stationList) {
					String title = station.getTitle();
					if (title.contains("站")) {
						title = title.replace("站", "");
					}
					stations.add(title);
				}

				// Keeps only the stops strictly between boarding and alighting. For line
				// [A,B,C,D,E] with entrance B (index 1) and exit E (index 4), subList(2,4) gives
				// [C,D]. A missing entrance, a missing exit, or an exit before the entrance
				// throws. That is caught and logged, the expand arrow is hidden, and passStation
				// stays empty.
				int first = stations.indexOf(entranceName);
				int fina = stations.indexOf(exitName);
				
				try {
					if (first < 0) {
						throw new IndexOutOfBoundsException("entrance not found: " + entranceName);
					}
					sub = stations.subList(first + 1, fina);
					passStation.addAll(sub);
				} catch(Exception e) {
					LogUtil.e("经过站点", e.toString());
					imgPass.setVisibility(View.GONE);
				}

				// stationAdapter exists here because only bus and subway steps start a search, and
				// setData builds an adapter for exactly those two.
				stationAdapter.notifyDataSetChanged();

			} 
		}

	};

	/**
	 * Toggles between showing the vertical line and showing the stop list, swapping the arrow icon
	 * to match.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llPassUp:
			isClick=!isClick;
			if (isClick) {
				imgPass.setImageResource(R.drawable.route_station_down);
				viewVer.setVisibility(View.VISIBLE);
				lvStations.setVisibility(View.GONE);
			} else {
				lvStations.setVisibility(View.VISIBLE);
				viewVer.setVisibility(View.GONE);
				imgPass.setImageResource(R.drawable.route_station_up);
			}
			break;

		default:
			break;
		}

	}

}
