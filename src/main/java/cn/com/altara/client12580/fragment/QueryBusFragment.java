/*
 * Shows bus stops near the user and lets them plan a transit trip between a chosen start and end.
 * A location fix or saved coordinates feed a nearby POI search. Its results become the station
 * list, and a single HTTP request fetches real-time data for up to three lines at the first
 * station. The start and end coordinates are shared by click handlers, activity results and
 * history clicks. The label "当前位置" stands for nowLatLng, which is resolved when the route screen
 * is launched. Handler message TASK_BUSLINE stops the refresh spinner, and most search and request
 * outcomes post it, some after a short delay.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.QueryStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RoutePlanListActivity;
import cn.com.altara.client12580.adapter.BusStationNearByAdapter;
import cn.com.altara.client12580.adapter.TrafficHistoryAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusLineBean;
import cn.com.altara.client12580.model.BusLineRealTimeBean;
import cn.com.altara.client12580.model.BusLinesOutPutVo;
import cn.com.altara.client12580.model.BusRealTimeInputBean;
import cn.com.altara.client12580.model.BusStationNearModel;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SpaceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class QueryBusFragment extends BaseFragment implements View.OnClickListener, OnGetRoutePlanResultListener,
		BaiduLocationBackListener, HttpTaskListener {

	/**
	 * Tag used when the daily-task request in requestComplete throws.
	 */
	private static final String LOG_TAG = "QueryBusFragment";

	/**
	 * These values serve as request codes for QueryStationActivity and as the result codes that
	 * onActivityResult switches on. GET_START also serves as the history kind stored in and read
	 * from the database.
	 */
	public static final int GET_START = 1;
	public static final int GET_END = 2;
	public static final int GET_STARTEND = 3;
	/**
	 * Used both as the HttpTask id for the real-time line request and as the handler message that
	 * stops the spinner, so onSuccess and the handler share one constant.
	 */
	private static final int TASK_BUSLINE = 1;
	private DBAdapter dbAdapter = null;
	private LinearLayout llHistoryEmpty;// 没有历史查询记录
	private ListView lvHistoryResult;
	private ImageView imgHistoryClean;
	private List<TrafficHistoryModel> historyList;// 历史查询
	private TrafficHistoryAdapter historyAdapter;// 历史查询适配器
	private LatLng startLatLng;// 起点坐标
	private LatLng endLatLng;// 终点坐标
	private LatLng latLng;// 显示经纬度
	private LatLng nowLatLng;// 当前经纬度

	private String nowLocation;// 当前位置
	private String endLocation;// 终点
	private LinearLayout llNowEdit;// 起点选择的的属性框
	private LinearLayout llEndEdit;// 终点选择的的属性框
	private ImageView imgChangeLoc;// 替换两地的按钮
	private Button btnQueryLine;// 查询线路的按钮
	private TextView tvNoNetTip;// 无网提示
	private String cityCode;// 城市code
	private BaseActivity activity;
	private ImageView imgRefresh;// 刷新按钮
	private TextView tvNowLocation;// 当前位置
	private TextView tvEndLocation;// 终点位置
	private RotateAnimation rotateAnimation;
	/**
	 * True while a refresh is in progress. Repeated taps on the refresh icon are ignored until the
	 * handler, setResultLayout or the offline branch clears it. baiduLocationBack also checks it
	 * to decide whether to search again.
	 */
	private boolean isLoadingAmount;
	// 停止刷新动画
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TASK_BUSLINE:
				if (rotateAnimation != null) {
					rotateAnimation.cancel();
					isLoadingAmount = false;
				}
				break;
			default:
				break;
			}
		}
	};
	private ExpandableListView expandableListView;
	private LinearLayout llQueryBusHistory;
	private LinearLayout llQueryBusNearBy;
	private String[] busArray;
	/**
	 * Only the latest real-time request is kept; requestLineInfo cancels the previous one before
	 * starting another.
	 */
	private HttpTask taskLine;// 查询线路

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the POI list passed as arguments; onSaveInstanceState writes under the same
		// key.
		if (getArguments() != null)
			busList = getArguments().getParcelableArrayList("busList");
		activity = (BaseActivity) getActivity();
		// This value is overwritten in onCreateView by the CITY intent extra, which may be null;
		// onActivityCreated then fills it from preferences.
		city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_city", "");
		// Sent as the city in the real-time request body, defaulting to "0512" when nothing is
		// saved.
		cityCode = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_loc_cityCode", "0512");
		// Asks for a fix early; the answer arrives asynchronously in baiduLocationBack.
		setLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-empty list is saved, so an empty result leaves no key behind.
		if (busList != null && busList.size() > 0) {
			outState.putParcelableArrayList("busList", busList);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	private Bundle savedState;
	/**
	 * Raw POI results from the last successful nearby search; the list is cleared and refilled in
	 * place on each result.
	 */
	private ArrayList<PoiInfo> busList;
	private PoiSearch busSearch;
	/**
	 * Rebuilt on every POI result. Its index matches the adapter's group position, and element 0
	 * is the only station that receives real-time lines.
	 */
	private List<BusStationNearModel> nearByData;
	private BusStationNearByAdapter busStationAdapter;
	/**
	 * Decides whether the station name from the intent is the destination (true) or the start.
	 */
	private boolean terminalFlag;
	private LatLng terminalLatLng;

	private String stationName;
	/**
	 * lat and log hold the search centre as strings, with log as the longitude. Both are parsed in
	 * researchBusList and again for the distance calculation.
	 */
	private String lat;
	private String log;
	private String city;
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_query_bus, container, false);

		// Intent extras describe the station, its coordinates and the caller's position. A
		// supplied LATLNG becomes the search centre; without it a new fix is requested.
		terminalLatLng = getActivity().getIntent().getParcelableExtra("ENDLATLNG");
		terminalFlag = getActivity().getIntent().getBooleanExtra("terminalFlag", false);
		stationName = getActivity().getIntent().getStringExtra("name");
		city = getActivity().getIntent().getStringExtra("CITY");
		nowLatLng = getActivity().getIntent().getParcelableExtra("LATLNG");
		if (nowLatLng != null) {
			log = "" + nowLatLng.longitude;
			lat = "" + nowLatLng.latitude;
		} else {
			startLocationService(this);
		}
		initView(view);
		// Searches right away. If lat/log are still empty, researchBusList falls back to the
		// coordinates baiduLocationBack last saved.
		researchBusList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// City fallback: from == 0 uses traffic_city. Any other value appends "市" to the saved
		// city and stores the result as traffic_city, so later calls with from == 0 see it.
		if (Util.isEmpty(city)) {
			int from = getActivity().getIntent().getIntExtra("from", 0);
			if (from == 0) {
				city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_city", "");
			} else {
				city = PreferenceUtil.getValue(getActivity(), "store_alliance", "city", "") + "市";
				PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_city", city);
			}
		}
		if (Util.isNotEmpty(stationName)) {

			// The station is the destination. The start becomes latLng, the centre set by
			// researchBusList during onCreateView, and nowLatLng is overwritten with it too.
			if (terminalFlag) {
				endLatLng = terminalLatLng;
				tvEndLocation.setText(stationName);
				nowLatLng = latLng;
				startLatLng = nowLatLng;
			} else {
				tvNowLocation.setText(stationName);
				startLatLng = nowLatLng;
			}
		} else {
			// Without a station name, the start is bound to nowLatLng only while the start box
			// shows the current-location label.
			String startTemp = tvNowLocation.getText().toString().trim();
			if ("当前位置".equals(startTemp)) {
				startLatLng = nowLatLng;
			}
		}
	}

	/**
	 * Same logic as in onActivityCreated, but the caller supplies the coordinates. flag is
	 * unboxed, so a null flag throws NullPointerException.
	 */
	public void setPosition(String name, Boolean flag, LatLng terminalLng, LatLng nowLng) {

		if (Util.isNotEmpty(name)) {

			if (flag) {
				endLatLng = terminalLng;
				tvEndLocation.setText(name);
				nowLatLng = latLng;
				startLatLng = nowLng;
			} else {
				tvNowLocation.setText(name);
				startLatLng = nowLng;
			}
		} else {
			String startTemp = tvNowLocation.getText().toString().trim();
			if ("当前位置".equals(startTemp)) {
				startLatLng = nowLng;
			}
		}
	}

	private void researchBusList() {
		// The previous searcher is destroyed first so only one listener can deliver results into
		// busList.
		if (busSearch != null)
			busSearch.destroy();
		busSearch = PoiSearch.newInstance();
		busSearch.setOnGetPoiSearchResultListener(busListener);
		// If no fix has arrived yet, the saved preference coordinates are used; empty strings make
		// parseDouble throw, and no search is issued.
		if (Util.isEmpty(lat) || Util.isEmpty(log)) {
			lat = PreferenceUtil.getValue(activity, "store_alliance", "MAP_DIM", "");
			log = PreferenceUtil.getValue(activity, "store_alliance", "MAP_LONG", "");
		}
		try {
			latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(log));
			// Looks for the bus-stop keyword within 1000 m of latLng, taking only the first page
			// of up to 10 results.
			busSearch.searchNearby(new PoiNearbySearchOption().keyword("公交站").location(latLng).pageNum(0).radius(1000)
					.pageCapacity(10));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	OnGetPoiSearchResultListener busListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result) {
			// On failure the spinner stops and the previous station list stays as it was.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				handler.sendEmptyMessage(TASK_BUSLINE);
				return;
			}

			List<PoiInfo> busListTemp = result.getAllPoi();
			if (busList == null)
				busList = new ArrayList<PoiInfo>();
			else
				busList.clear();
			busList.addAll(busListTemp);
			// Rebuilds the model list, and with it the adapter, from the fresh results.
			initBusStationNearBy();
		}

		// 获取POI详情
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	};

	/**
	 * Turns each POI into a station model with an empty line list and a distance from the search
	 * centre.
	 */
	private void initBusStationNearBy() {
		nearByData = new ArrayList<BusStationNearModel>();
		if (busList != null && busList.size() > 0) {
			for (int i = 0; i < busList.size(); i++) {
				PoiInfo poinfo = busList.get(i);
				BusStationNearModel bm = new BusStationNearModel();
				bm.city = poinfo.city;
				bm.name = poinfo.name;
				bm.location = poinfo.location;
				bm.address = poinfo.address;
				bm.busLineList = new ArrayList<BusLineRealTimeBean>();
				// The returned string is parsed and scaled by 1000, so "0.35" becomes 350.0; this
				// needs lat/log to still parse.
				String disance = SpaceUtil.calDistanceOfTwoPoints(Double.parseDouble(log), Double.parseDouble(lat),
						bm.location.longitude, bm.location.latitude);
				double distanceDouble = Double.valueOf(disance);
				distanceDouble = distanceDouble * 1000;
				bm.distance = distanceDouble;
				nearByData.add(bm);
			}
		}

		// The adapter is created before the line request starts, so onSuccess always has an
		// adapter to notify.
		busStationAdapter = new BusStationNearByAdapter(getActivity(), nearByData);
		getNearestBusLineInfo();
		expandableListView.setAdapter(busStationAdapter);

		// A group tap opens the station screen for that stop. Returning true consumes the event,
		// so the group does not toggle its expansion.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				BusStationNearModel bm = nearByData.get(groupPosition);

				if (bm != null) {
					Intent intent = new Intent(getActivity(), BusStationActivity.class);
					String stationAddress = bm.address;
					LatLng stationLat = bm.location;
					String staName = bm.name;
					intent.putExtra("BUS_ADDRESS", stationAddress);
					intent.putExtra("BUS_STATION", staName);
					intent.putExtra("LATLNG", stationLat);
					intent.putExtra("needTask", true);
					startActivityForResult(intent, BUS_CODE);
				}
				return true;
			}
		});

		// A child tap opens the line screen for the line at that position in the station's
		// real-time list.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getActivity(), BusLineActivity.class);
				intent.putExtra("CITY", city);
				intent.putExtra("ISHIS", "1");
				intent.putExtra("LINE_NAME", nearByData.get(groupPosition).busLineList.get(childPosition).busLine);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("needTask", true);
				startActivityForResult(intent, 100);
				return false;
			}
		});

	}

	/**
	 * Treats element 0 of the POI order as the nearest station; nothing here sorts by distance.
	 */
	private void getNearestBusLineInfo() {
		if (nearByData != null && nearByData.size() > 0) {
			BusStationNearModel bustation = nearByData.get(0);
			// The POI address is read as a ";"-separated list of line names. For "1;2;5;9" only 1,
			// 2 and 5 are requested. An address without ";" yields one name, and an empty address
			// yields one empty name.
			busArray = bustation.address.split(";");
			if (busArray != null) {
				BusRealTimeInputBean bean = new BusRealTimeInputBean();
				bean.buses = new ArrayList<BusLineBean>();
				// Direction "0" and the stored city code are sent with the station name.
				bean.dir = "0";
				bean.station = bustation.name;
				bean.city = cityCode;
				if (busArray.length > 0) {
					if (busArray.length > 3) {
						for (int i = 0; i < 3; i++) {
							BusLineBean tb = new BusLineBean();
							tb.busLine = busArray[i];
							bean.buses.add(tb);
						}
					} else {
						for (int i = 0; i < busArray.length; i++) {
							BusLineBean tb = new BusLineBean();
							tb.busLine = busArray[i];
							bean.buses.add(tb);
						}
					}
				}
				// With no line names, the spinner stops after 1000 ms instead of waiting for a
				// response.
				if (bean.buses.size() > 0)
					requestLineInfo(bean);
				else
					handler.sendEmptyMessageDelayed(TASK_BUSLINE, 1000);
			}
		} else {
			handler.sendEmptyMessage(TASK_BUSLINE);
		}
	}

	/**
	 * 查询公交线路
	 */
	private void requestLineInfo(BusRealTimeInputBean bean) {
		// The HttpTask parameters are URL, body, verify string and session id. On Honeycomb and
		// later, executeOnExecutor with the thread pool lets this task run alongside other
		// AsyncTasks. Any exception is dropped without a response, so no callback follows.
		try {
			if (taskLine != null) {
				taskLine.cancel(true);
			}
			taskLine = new HttpTask(TASK_BUSLINE, this);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			String url = "http://service.example:8080/client_new/v1/trainsport/realtimequery";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				taskLine.execute(url, bean.toString(), kw, sid);
			} else {
				taskLine.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bean.toString(), kw, sid);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * 初始化各个控件
	 */
	private void initView(View view) {
		tvNoNetTip = (TextView) view.findViewById(R.id.tvNoNetTip);
		imgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);
		expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);

		llNowEdit = (LinearLayout) view.findViewById(R.id.llNowEdit);
		llEndEdit = (LinearLayout) view.findViewById(R.id.llEndEdit);
		llNowEdit.setOnClickListener(this);
		llEndEdit.setOnClickListener(this);
		tvNowLocation = (TextView) view.findViewById(R.id.tvNowLocation);
		tvEndLocation = (TextView) view.findViewById(R.id.tvEndLocation);

		imgChangeLoc = (ImageView) view.findViewById(R.id.imgChangeLoc);
		imgChangeLoc.setOnClickListener(this);
		btnQueryLine = (Button) view.findViewById(R.id.btnQueryLine);
		btnQueryLine.setOnClickListener(this);

		imgRefresh.setOnClickListener(this);
		llQueryBusHistory = (LinearLayout) view.findViewById(R.id.llQueryBusHistory);
		llQueryBusNearBy = (LinearLayout) view.findViewById(R.id.llQueryBusNearBy);
		rotateAnim();
		imgRefresh.setAnimation(rotateAnimation);

		dbAdapter = new DBAdapter(getActivity());
		tvHistory = (TextView) view.findViewById(R.id.tvHistory);
		tvQueryBus = (TextView) view.findViewById(R.id.tvQueryBus);
		// History starts empty here, so the reverse has nothing to do. Rows arrive later through
		// getHistory or after a transit result.
		historyList = new ArrayList<TrafficHistoryModel>();
		llHistoryEmpty = (LinearLayout) view.findViewById(R.id.llHistoryEmpty);
		lvHistoryResult = (ListView) view.findViewById(R.id.lvHistoryResult);
		imgHistoryClean = (ImageView) view.findViewById(R.id.imgHistoryClean);
		imgHistoryClean.setOnClickListener(this);
		Collections.reverse(historyList);
		historyAdapter = new TrafficHistoryAdapter(getActivity(), historyList, GET_START);
		lvHistoryResult.setAdapter(historyAdapter);
		// Shows the empty-history state and, if offline, the no-network tip.
		setResultLayout();

		lvHistoryResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TrafficHistoryModel model = historyList.get(position);
				String startAdd = model.getStart_add();
				String endAdd = model.getEnd_add();
				Util.uMengLog(getActivity(), startAdd + "-->" + endAdd, "换乘线路查询");

				// History rows store "我的位置" for the user's position, which maps to nowLatLng; any
				// other label uses the stored coordinates.
				if (!"我的位置".equals(startAdd)) {
					startLatLng = new LatLng(model.getInput_lat(), model.getInput_lng());
				} else {
					startLatLng = nowLatLng;
				}

				if (!"我的位置".equals(endAdd)) {
					endLatLng = new LatLng(model.getEnd_lat(), model.getEnd_lng());
				} else {
					endLatLng = nowLatLng;
				}
				tvNowLocation.setText(startAdd);
				tvEndLocation.setText(endAdd);
				// Goes straight to the route screen with the restored start and end.
				getBusSearch();
			}
		});
	}

	private void rotateAnim() {
		// One full turn per second around the view's centre, repeating until cancel() is called.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 设置位置信息
	 */
	private void setLocation() {
		// Only requests a fix; lat, log and nowLatLng change later in baiduLocationBack.
		startLocationService(this);
	}

	/**
	 * Request code for the station screen. onActivityResult switches on resultCode, not on this
	 * value.
	 */
	private static final int BUS_CODE = 250;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Offline: shows the tip and stops the spinner. Online: starts spinning and requests a
		// fix. Because isLoadingAmount is now true, baiduLocationBack runs the nearby search
		// again.
		case R.id.imgRefresh:
			Util.uMengLog(getActivity(), "刷新按钮", "换乘线路查询");
			if (!Util.isNetworkAvailable(getActivity())) {
				tvNoNetTip.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
				if (rotateAnimation != null) {
					rotateAnimation.cancel();
					isLoadingAmount = false;
				}
			} else {
				if (!isLoadingAmount) {
					isLoadingAmount = true;
					rotateAnimation.startNow();
					setLocation();
				}
			}
			break;
		case R.id.imgChangeLoc:
			// Swaps the two labels and the two coordinates, using middleLatLng as the temporary
			// holder.
			nowLocation = tvNowLocation.getText().toString().trim();
			endLocation = tvEndLocation.getText().toString().trim();
			tvEndLocation.setText(nowLocation);
			tvNowLocation.setText(endLocation);

			middleLatLng = endLatLng;
			endLatLng = startLatLng;
			startLatLng = middleLatLng;
			break;
		// The picked place comes back through onActivityResult with result code GET_START, GET_END
		// or GET_STARTEND.
		case R.id.llNowEdit:
			Intent intent = new Intent(getActivity(), QueryStationActivity.class);
			intent.putExtra("CITY", city);
			intent.putExtra("LATLNG", nowLatLng);
			intent.putExtra("KIND", GET_START);
			startActivityForResult(intent, GET_START);
			break;
		case R.id.llEndEdit:
			Intent intent_end = new Intent(getActivity(), QueryStationActivity.class);
			intent_end.putExtra("CITY", city);
			intent_end.putExtra("LATLNG", nowLatLng);
			intent_end.putExtra("KIND", GET_END);
			startActivityForResult(intent_end, GET_END);
			break;
		case R.id.btnQueryLine:
			Util.uMengLog(getActivity(), "查询线路", "换乘线路查询");
			// An empty start or end returns before requestComplete. Otherwise requestComplete runs
			// whether or not the network is up.
			if (TextUtils.isEmpty(tvNowLocation.getText().toString().trim())) {
				Util.showToast(getActivity(), "请输入起点");
				return;
			} else if (TextUtils.isEmpty(tvEndLocation.getText().toString().trim())) {
				Util.showToast(getActivity(), "请输入终点");
				return;
			} else if (Util.isNetworkAvailable(getActivity())) {
				showInfoProgressDialog();
				getBusSearch();
			} else {
				Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
			}
			requestComplete();
			break;
		// Confirming deletes this city's history rows of kind GET_START, empties the list and
		// shows the empty state.
		case R.id.imgHistoryClean:
			Util.uMengLog(getActivity(), "清除历史记录", "换乘线路查询");
			((BaseActivity) getActivity()).dialogShow(getActivity(), "取消", "确定", "", "提示", "确定清空所有历史记录？", null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((BaseActivity) getActivity()).dialogDismis();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dbAdapter.cleanTrafficHistory(GET_START, city);
							historyList.clear();
							historyAdapter.notifyDataSetChanged();
							setResultLayout();
							((BaseActivity) getActivity()).dialogDismis();
						}
					}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
					R.drawable.btn_blue_selector, -1);
			break;
		}
	}

	private LatLng middleLatLng;
	private TextView tvHistory;
	private TextView tvQueryBus;

	/**
	 * 换乘线路搜索
	 */
	private void getBusSearch() {
		// The progress dialog shown here is hidden in onResume when the user comes back.
		showInfoProgressDialog();
		nowLocation = tvNowLocation.getText().toString().trim();
		endLocation = tvEndLocation.getText().toString().trim();
		// The current-location label on either end is replaced by nowLatLng, which is null until a
		// fix or LATLNG extra arrives.
		if ("当前位置".equals(nowLocation))
			startLatLng = nowLatLng;
		if ("当前位置".equals(endLocation))
			endLatLng = nowLatLng;

		Intent intent = new Intent(getActivity(), RoutePlanListActivity.class);
		intent.putExtra("START_LATLNG", startLatLng);
		intent.putExtra("END_LATLNG", endLatLng);
		intent.putExtra("START_LOC", nowLocation);
		intent.putExtra("END_LOC", endLocation);
		startActivity(intent);
		setResultLayout();
	}

	/**
	 * 搜索返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String start;
		String end;
		switch (resultCode) {
		case GET_START:
			start = data.getStringExtra("NOW_LOCATION");
			startLatLng = data.getParcelableExtra("NOW_LATLNG");
			// If both ends would show the current-location label, the other box is cleared so only
			// one end uses it.
			if ("当前位置".equals(start) && "当前位置".equals(tvEndLocation.getText().toString().trim()))
				tvEndLocation.setText("");
			tvNowLocation.setText(start);
			break;
		case GET_END:
			end = data.getStringExtra("END_LOCATION");
			endLatLng = data.getParcelableExtra("END_LATLNG");
			if ("当前位置".equals(end) && "当前位置".equals(tvNowLocation.getText().toString().trim()))
				tvNowLocation.setText("");
			tvEndLocation.setText(end);
			break;
		case GET_STARTEND:
			start = data.getStringExtra("NOW_LOCATION");
			startLatLng = data.getParcelableExtra("NOW_LATLNG");
			end = data.getStringExtra("END_LOCATION");
			endLatLng = data.getParcelableExtra("END_LATLNG");
			tvNowLocation.setText(start);
			tvEndLocation.setText(end);
			break;
		}
	}

	/**
	 * 换乘线路搜索回来
	 **/
	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		// A null or failed result shows a toast and hides the dialog.
		if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Util.showToast(getActivity(), "未找到相关线路");
			hideInfoProgressDialog();
			return;
		}

		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

			// Records the search as a history row; startLatLng and endLatLng must both be set or
			// this throws.
			TrafficHistoryModel model = new TrafficHistoryModel();
			model.setStart_add(nowLocation);
			model.setInput_lat(startLatLng.latitude);
			model.setInput_lng(startLatLng.longitude);
			model.setEnd_add(endLocation);
			model.setEnd_lat(endLatLng.latitude);
			model.setEnd_lng(endLatLng.longitude);
			model.setCity(city);
			model.setKind(GET_START);
			dbAdapter.insertTrafficHistory(model);

			// Reloads the city's rows and reverses the query order before showing them. An empty
			// query leaves the current list as it was.
			List<TrafficHistoryModel> tempList = dbAdapter.queryTrafficHistory(GET_START, city);
			if (tempList != null && tempList.size() > 0) {
				Collections.reverse(tempList);
				historyList.clear();
				historyList.addAll(tempList);
				historyAdapter.notifyDataSetChanged();
			}

			setResultLayout();
			List<TransitRouteLine> busLine = transitRouteResult.getRouteLines();
			Intent intent = new Intent(getActivity(), RoutePlanListActivity.class);
			// The route lines go to the route screen as one Serializable list.
			intent.putExtra("BUSLINE", (Serializable) busLine);
			intent.putExtra("START_LOC", nowLocation);
			intent.putExtra("END_LOC", endLocation);
			startActivity(intent);
		}
	}

	/**
	 * 驾车线路搜索结果
	 **/
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
	}

	/**
	 * 自行车线路搜索结果
	 **/
	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
	}

	/**
	 * 步行线路搜索结果
	 **/
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}

	/**
	 * 设置历史记录和无网提示页面
	 */
	private void setResultLayout() {
		/* 有没有历史记录的无结果提示 */
		if (historyList == null || historyList.isEmpty()) {
			// Switches between the empty-history panel and the list with its clear button.
			llHistoryEmpty.setVisibility(View.VISIBLE);
			lvHistoryResult.setVisibility(View.GONE);
			imgHistoryClean.setVisibility(View.GONE);
		} else {
			llHistoryEmpty.setVisibility(View.GONE);
			lvHistoryResult.setVisibility(View.VISIBLE);
			imgHistoryClean.setVisibility(View.VISIBLE);
		}
		/* 网络无连接提示 */
		if (!Util.isNetworkAvailable(getActivity())) {
			tvNoNetTip.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.GONE);
			if (rotateAnimation != null) {
				rotateAnimation.cancel();
				isLoadingAmount = false;
			}
		}
	}

	/**
	 * 获取历史查询数据
	 */
	public void getHistory() {
		// The list is cleared first, so an empty query still leaves the empty state visible after
		// setResultLayout.
		List<TrafficHistoryModel> tempList = dbAdapter.queryTrafficHistory(GET_START, city);
		historyList.clear();
		if (tempList != null && tempList.size() > 0) {
			Collections.reverse(tempList);
			historyList.addAll(tempList);
			historyAdapter.notifyDataSetChanged();
		}
		setResultLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the dialog left open by getBusSearch once the user returns from the route screen.
		hideInfoProgressDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the POI searcher created in researchBusList.
		if (busSearch != null)
			busSearch.destroy();
	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {
		if (bdLocation != null) {

			// Updates the search centre and nowLatLng. It also saves the coordinates that
			// researchBusList falls back to when lat/log are empty.
			lat = bdLocation.getLatitude() + "";
			log = bdLocation.getLongitude() + "";
			nowLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			String cityName = bdLocation.getCity();
			PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", "" + bdLocation.getLatitude());
			PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", "" + bdLocation.getLongitude());
			PreferenceUtil.saveValue(activity, "store_alliance", "DISTRICT", "" + bdLocation.getDistrict());
			if (Util.isNotEmpty(cityName))
				PreferenceUtil.saveValue(activity, "store_alliance", "main_locate_city", Util.getCityName(cityName));
			// Searches again when a refresh is pending, or when no search centre has been parsed
			// yet and the view exists.
			if (isLoadingAmount || (latLng == null && expandableListView != null))
				researchBusList();

		}
	}

	private HttpTask queryBusTask;
	/**
	 * Id of the daily-task request. onSuccess ignores it and onException does nothing for it.
	 */
	private final int TASK_QUERY_BUS = 99;

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Callbacks that arrive after the activity starts finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (id) {
		case TASK_BUSLINE:
			if (jsonObject == null) {
				onException(id);
			} else {
				tvNoNetTip.setVisibility(View.GONE);
				expandableListView.setVisibility(View.VISIBLE);
				try {
					BusLinesOutPutVo outBean = new Gson().fromJson(jsonObject.toString(), BusLinesOutPutVo.class);
					// Flag "00-00" marks success. The lines are appended to the first station, and
					// its group is expanded so they show without a tap.
					if (outBean != null && "00-00".equals(outBean.getFlag())) {
						nearByData.get(0).busLineList.addAll(outBean.lineInfo);
						busStationAdapter.notifyDataSetChanged();
						expandableListView.expandGroup(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The spinner stops 500 ms later whether or not parsing succeeded.
				handler.sendEmptyMessageDelayed(TASK_BUSLINE, 500);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onException(int id) {
		if (activity.isFinishing()) {
			return;
		}
		// For the line request, the spinner stops after 1000 ms and the no-network tip shows if
		// the device is offline.
		if (id != TASK_QUERY_BUS) {
			handler.sendEmptyMessageDelayed(TASK_BUSLINE, 1000);

			if (!Util.isNetworkAvailable(getActivity())) {
				tvNoNetTip.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Resets both boxes and reloads the chosen city. If it matches the located city, the nearby
	 * section is shown with the current-location label. Otherwise that city's history section is
	 * shown.
	 */
	public void changeCity() {
		tvNowLocation.setText("");
		tvEndLocation.setText("");
		tvNowLocation.setHint("输入起点");
		llQueryBusHistory.setVisibility(View.VISIBLE);
		llQueryBusNearBy.setVisibility(View.GONE);
		city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_city", "");
		String locCity = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_city", "");
		if (city.equals(locCity)) {
			tvNowLocation.setText("当前位置");
			llQueryBusNearBy.setVisibility(View.VISIBLE);
			llQueryBusHistory.setVisibility(View.GONE);
		} else {
			tvHistory.setVisibility(View.GONE);
			tvQueryBus.setVisibility(View.VISIBLE);

			getHistory();

			// 无历史记录时显示
			if (historyList == null || historyList.isEmpty()) {
				llHistoryEmpty.setVisibility(View.VISIBLE);
				lvHistoryResult.setVisibility(View.GONE);
				imgHistoryClean.setVisibility(View.GONE);
			} else {
				llHistoryEmpty.setVisibility(View.GONE);
				lvHistoryResult.setVisibility(View.VISIBLE);
				imgHistoryClean.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 查询公交完成任务
	 */
	private void requestComplete() {
		// Only runs for a logged-in account. It posts type "4" to the daily-task endpoint, and
		// onSuccess takes no action on the response.
		if (AccountInfo.isLogon) {
			try {
				if (queryBusTask != null) {
					queryBusTask.cancel(true);
				}
				queryBusTask = new HttpTask(TASK_QUERY_BUS, this);
				JSONObject object = new JSONObject();
				object.put("type", "4");
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					queryBusTask.execute("https://service.example:8080/client-life-circle/v1/chengzhang/dailytask",
							object.toString(), kw, sid);
				} else {
					queryBusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"https://service.example:8080/client-life-circle/v1/chengzhang/dailytask",
							object.toString(), kw, sid);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}
}
