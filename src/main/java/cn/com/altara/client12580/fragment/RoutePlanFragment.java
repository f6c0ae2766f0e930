/*
 * Runs a Baidu transit route search between two coordinates taken from the host activity's intent,
 * and shows each returned line as a summary row in a list. onCreateView reads the start point, the
 * end point and the city. initView then starts a search with the policy chosen by type and wires
 * up the list and the retry button. The search reports back through onGetTransitRouteResult, which
 * saves a history entry, broadcasts a refresh action, keeps the raw lines in list and builds one
 * RoutePlanItemModel per line for the adapter. Tapping a row opens the detail screen with the
 * chosen line and the whole result set.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RoutePlanListAdapter;
import cn.com.altara.client12580.model.RoutePlanItemModel;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.traffic.activity.NewRoutePlanDetailActivity;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanFragment extends BaseFragment implements OnItemClickListener, OnGetRoutePlanResultListener {

	public static final String LOG_TAG = "RoutePlanFragment";
	/**
	 * Action broadcast after every successful search, so receivers can reload the saved search
	 * history.
	 */
	public static final String QueryBusHistoryRefresh = "cn.com.altara.client12580.QueryBusHistoryRefresh";
	
	private View view;
	
	private ListView lvRoutePlan;
	private RoutePlanListAdapter adapter;
	private RoutePlanSearch lineSearch;
	private LatLng startLatLng;
	private LatLng endLatLng;
	/**
	 * Raw route lines from the latest successful result. The list is cleared and refilled on each
	 * success and passed whole to the detail screen, so row positions index into it.
	 */
	private ArrayList<TransitRouteLine> list = new ArrayList<TransitRouteLine>();
	private String city;
	
	private LinearLayout llRouteListError;
	private LinearLayout llTrafficError;
	private TextView tvTrafficError;
	private Button btnRetryTraffic;
	private String nowLocation = "";
	private String endLocation = "";
	/**
	 * Chooses the search policy: 0 means time first, 1 means walk first, and any other value means
	 * transfer first. It is also passed to the detail screen and decides how a tapped row is
	 * mapped to a line.
	 */
	private int type = 0;
	
	private DBAdapter dbAdapter = null;
	
	public RoutePlanFragment() {
	}
	
	/**
	 * This is the only way to set type and the two place names; the no-argument constructor leaves
	 * type at 0 and both names empty.
	 */
	public RoutePlanFragment(int type, String nowLocation, String endLocation) {
		this.type = type;
		this.nowLocation = nowLocation;
		this.endLocation = endLocation;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_route_plan_recommend, container, false);
		
		startLatLng = getActivity().getIntent().getParcelableExtra("START_LATLNG");
		endLatLng = getActivity().getIntent().getParcelableExtra("END_LATLNG");
		// The chosen-city preference wins and the located city is the fallback; if both are empty,
		// getBusLine shows a toast instead of searching.
		city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_city", "");
		if (Util.isEmpty(city)) {
			city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_city", "");
		}
		
		initView();
		
		return view;
	}

	private void initView() {
		dbAdapter = new DBAdapter(getActivity());
		
		// The same type-to-policy mapping is repeated in the retry handler below, so the two must
		// be changed together.
		if (type == 0) {
			getBusLine(TransitPolicy.EBUS_TIME_FIRST);
		} else if (type == 1) {
			getBusLine(TransitPolicy.EBUS_WALK_FIRST);
		} else {
			getBusLine(TransitPolicy.EBUS_TRANSFER_FIRST);
		}
		
		try {
			lvRoutePlan = (ListView) view.findViewById(R.id.lvRoutePlan);
			adapter = new RoutePlanListAdapter(activity);
			lvRoutePlan.setAdapter(adapter);
			lvRoutePlan.setOnItemClickListener(this);
			
			llRouteListError = (LinearLayout) view.findViewById(R.id.llRouteListError);
			llTrafficError = (LinearLayout) view.findViewById(R.id.llTrafficError);
			tvTrafficError = (TextView) view.findViewById(R.id.tvTrafficError);
			btnRetryTraffic = (Button) view.findViewById(R.id.btnRetryTraffic);
			btnRetryTraffic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (type == 0) {
						getBusLine(TransitPolicy.EBUS_TIME_FIRST);
					} else if (type == 1) {
						getBusLine(TransitPolicy.EBUS_WALK_FIRST);
					} else {
						getBusLine(TransitPolicy.EBUS_TRANSFER_FIRST);
					}
				}
			});
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getView()", e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			TransitRouteLine line;
			// For types 1 and 2 the row's stored position, which is the index into list recorded
			// when the row was built, selects the line; for type 0 the row position is used
			// directly. The "index" extra is the row position in every case.
			if (type == 1) {
				int index = adapter.list.get(position).position;
				line = list.get(index);
			} else if (type == 2) {
				int index = adapter.list.get(position).position;
				line = list.get(index);
			} else {
				line = list.get(position);
			}
			
			if (line != null) {
				Intent intent = new Intent(activity, NewRoutePlanDetailActivity.class);
				intent.putExtra("bean", line);
				intent.putExtra("START_LOC", nowLocation);
				intent.putExtra("END_LOC", endLocation);
				intent.putExtra("startLatLng", startLatLng);
				intent.putExtra("endLatLng", endLatLng);
				intent.putParcelableArrayListExtra("dataSet", list);
				intent.putExtra("index", position);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onItemClick()", e);
		}
	}
	
	private void getBusLine(TransitPolicy policy) {
		// Each call creates a new RoutePlanSearch with this fragment as listener. The progress
		// dialog shown here is hidden either in the empty-city branch below or in
		// onGetTransitRouteResult.
		showInfoProgressDialog();
		lineSearch = RoutePlanSearch.newInstance();
		lineSearch.setOnGetRoutePlanResultListener(this);
		PlanNode nowNode = PlanNode.withLocation(startLatLng);
		PlanNode endNode = PlanNode.withLocation(endLatLng);
		if (Util.isNotEmpty(city)) {
			lineSearch.transitSearch((new TransitRoutePlanOption()).city(city).from(nowNode).to(endNode).policy(policy));
		} else {
			Util.showToast(getActivity(), "定位失败,请检查是否开启定位权限");
			hideInfoProgressDialog();
		}
	}
	
	/**
	 * Left empty because getBusLine starts only transit searches; the walking, driving and biking
	 * callbacks exist only to satisfy the listener interface.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		// A null result or any error code shows a toast. The error panel with its retry button
		// appears only when the network check also fails; otherwise the list keeps whatever it was
		// already showing.
		if (transitRouteResult == null || transitRouteResult.error != ERRORNO.NO_ERROR) {
			Util.showToast(getActivity(), "暂未查询到相关换乘线路");
			hideInfoProgressDialog();
			
			if (!Util.isNetworkAvailable(getActivity())) {
				lvRoutePlan.setVisibility(View.GONE);
				llRouteListError.setVisibility(View.VISIBLE);
				llTrafficError.setVisibility(View.VISIBLE);
				tvTrafficError.setText("您的当前网络不太给力，请稍后再试");
				btnRetryTraffic.setText("重试");
			}
		} else {
			lvRoutePlan.setVisibility(View.VISIBLE);
			llRouteListError.setVisibility(View.GONE);
			
			// Before the lines are listed, a history row of kind 1 is stored with the start and
			// end names, their coordinates and the city.
			TrafficHistoryModel historyModel = new TrafficHistoryModel();
			historyModel.setStart_add(nowLocation);
			historyModel.setInput_lat(startLatLng.latitude);
			historyModel.setInput_lng(startLatLng.longitude);
			historyModel.setEnd_add(endLocation);
			historyModel.setEnd_lat(endLatLng.latitude);
			historyModel.setEnd_lng(endLatLng.longitude);
			historyModel.setCity(city);
			historyModel.setKind(1);
			dbAdapter.insertTrafficHistory(historyModel);
			
			Intent broad = new Intent(QueryBusHistoryRefresh);
			getActivity().sendBroadcast(broad);
			
			if (list == null) {
				list = new ArrayList<TransitRouteLine>();
			}
			list.clear();
			list.addAll(transitRouteResult.getRouteLines());
			List<RoutePlanItemModel> modelList = new ArrayList<RoutePlanItemModel>();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					TransitRouteLine line = list.get(i);
					if (line != null) {
						RoutePlanItemModel model = new RoutePlanItemModel();
						// Records the index into list, so a tapped row can be mapped back to its
						// line.
						model.position = i;
						model.time = Util.changeSecond(line.getDuration());
						List<TransitStep> steps = line.getAllStep();
						if (steps != null && steps.size() > 0) {
							for (int j = 0; j < steps.size(); j++) {
								TransitStep step = steps.get(j);
								// Only the first step supplies the boarding text: everything after
								// the first occurrence of the marker character, plus a suffix. If
								// the character is absent, indexOf returns -1 and substring(0)
								// keeps the whole instruction.
								if (j == 0) {
									String str = step.getInstructions();
									int index = str.indexOf("达");
									model.getOnStation = str.substring(index + 1) + " 上车";
								}
								
								// Bus and subway steps add their passed-station counts and vehicle
								// titles. Only bus steps set firstBustation and firstBus, and only
								// the first bus step does so. Every other step type adds its
								// distance to walkDistance. For example, walk 300, a bus over 5
								// stations, then walk 200 gives stations 5 and walkDistance 500.
								if ("BUSLINE".equals(step.getStepType().toString())) {
									int num = step.getVehicleInfo().getPassStationNum();
									model.stations += num;
									model.nameList.add(step.getVehicleInfo().getTitle());
									if (Util.isEmpty(model.firstBustation)) {
										model.firstBustation = step.getEntrance().getTitle();
									}
									if (Util.isEmpty(model.firstBus)) {
										model.firstBus = step.getVehicleInfo().getTitle();
									}
								} else if ("SUBWAY".equals(step.getStepType().toString())) {
									int num = step.getVehicleInfo().getPassStationNum();
									model.stations += num;
									model.nameList.add(step.getVehicleInfo().getTitle());
								} else {
									int walk = step.getDistance();
									model.walkDistance += walk;
								}
							}
						}
						modelList.add(model);
					}
				}
				
				adapter.list.addAll(modelList);
				adapter.notifyDataSetChanged();
				
				// The footer-count check means the end-of-list footer is added only once, on the
				// first non-empty result.
				if (adapter.getCount() != 0 && lvRoutePlan.getFooterViewsCount() ==  0) {
					View noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_tips, null);
					lvRoutePlan.addFooterView(noMoreView);
				}
			}
			
			hideInfoProgressDialog();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}
	
}
