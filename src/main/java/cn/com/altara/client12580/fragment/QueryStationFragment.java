/*
 * Drives a bus search screen that runs in station mode or line mode, chosen through setSearchKind
 * before the view is built. Text typed in the search box goes to one of two back ends. For four
 * fixed city codes (specialArea) it is posted to HTTP name endpoints, whose replies arrive in
 * onSuccess and fill specialList; for every other city a PoiSearch runs, and its replies arrive in
 * MyOnGetPoiSearchResultListener, are filtered by type and city, and fill poiList. Clicking a
 * result, a history row or a favorite stores a TrafficHistoryModel through DBAdapter, refreshes
 * the history list and opens BusStationActivity or BusLineActivity. History and favorites are
 * reloaded from the database by getHistory, refreshHistory, updateCollections and
 * onActivityResult, and all handlers share the flags isTextChanged and isClickSearch, which tell
 * typed searches from explicit ones.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StationSearchHistoryActivity;
import cn.com.altara.client12580.adapter.StationAndLineAdapter;
import cn.com.altara.client12580.adapter.TrafficHistoryAdapter;
import cn.com.altara.client12580.adapter.TrafficHistoryLineAdapter;
import cn.com.altara.client12580.adapter.TrafficResultAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交通查询站点页面
 */
public class QueryStationFragment extends BaseFragment 
		implements OnClickListener, HttpTaskListener , OnEditorActionListener{

	private static final String LOG_TAG = "QueryStationFragment";

	/**
	 * Keys of the extras put on intents for BusLineActivity and BusStationActivity.
	 */
	public static final String LINE_UID = "LINE_UID";
	public static final String LINE_NAME = "LINE_NAME";
	public static final String BUS_STATION = "BUS_STATION";
	public static final String BUS_ADDRESS = "BUS_ADDRESS";

	/**
	 * Mode values held in currentKind. They are also passed to DBAdapter as the history kind, next
	 * to 5 and 6, which this class uses for favorite stations and favorite lines.
	 */
	public static final int SEARCH_STATION = 3;
	public static final int SEARCH_LINE = 4;

	/**
	 * Read by initView and getHistory, so setSearchKind must be called before onCreateView for
	 * line mode to take effect; changing it later does not rebuild the adapters.
	 */
	private int currentKind = SEARCH_STATION;
	private boolean isClickHis = false;
	/**
	 * Request ids given to HttpTask and passed back to onSuccess and onException, where they tell
	 * line-name replies from station-name replies.
	 */
	private final int GET_LINE = 99;
	private final int GET_STATION = 98;
	
	/**
	 * True while results come from typing rather than from the search button or the keyboard
	 * search action; every "not found" toast is skipped while it is true.
	 */
	private boolean isTextChanged = false;

	private TrafficResultAdapter resultAdapter;
	private PoiSearch poiSearch;
	private String city;
	private String chooseCityCode;//指定城市的code
	/**
	 * Result rows for the PoiSearch path, shown through resultAdapter; specialList holds plain
	 * names for the special-city path, shown through specialAreaAdapter. Both lists are created
	 * once in initView and cleared in place, so the adapters keep wrapping the same instances.
	 */
	private List<PoiInfo> poiList;
	private List<String> specialList;
	private EditText etSearchBus;
	private Button btnSearch;
	private ListView lvSearchResult, lvHistoryResult, lvCollectResult;
	private String searchWord;
	private GridView gvHistoryResult;
	private DBAdapter dbAdapter;
	private ScrollView scHistory;
	private TrafficHistoryAdapter historyAdapter;
	private TextView tvHistoryEmpty, tvNoNetTip, tvHistoryMore, tvCollectEmpty,tvCollectTip;
	private BaseActivity activity;
	private ImageView imgHistoryClean;
	/**
	 * Newest history rows for the current mode, capped at 3 stations or 6 lines. It backs
	 * historyAdapter in station mode and historyLineAdapter in line mode, and getHistory replaces
	 * it with a new list on each call.
	 */
	private List<TrafficHistoryModel> mTrafficHistoryModelList;
	private List<TrafficHistoryModel> trafficCollectLineList;
	private List<TrafficHistoryModel> trafficCollectStationList;
	private TrafficHistoryLineAdapter historyLineAdapter;
	/**
	 * Bound to the station favorites or the line favorites, depending on which mode was active
	 * when getHistory last ran.
	 */
	private TrafficHistoryAdapter collectAdapter;
	private StationAndLineAdapter specialAreaAdapter;
	
	/**
	 * Each starter cancels the task held in its field before creating a new one, so only the
	 * newest request of each kind stays tracked.
	 */
	private HttpTask lineTask,stationTask , stationLineTask;
	private final int TASK_STATION_LINE = 1;//每日任务请求的task
	/**
	 * Starts true and is set to false by the search button or the keyboard action. Nothing in this
	 * class sets it back to true, so after the first explicit search, result clicks stop adding
	 * the "needTask" extra.
	 */
	private boolean isClickSearch  = true;//点击查询按钮后置为false
	
	
	public QueryStationFragment() {

	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the isFinishing checks in callbacks that can arrive after the activity has
		// begun finishing.
		activity = (BaseActivity) getActivity();
		// The user-chosen city name and code. Either may be empty, in which case initView falls
		// back to the located values.
		city=PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_city", "");
		chooseCityCode = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_cityCode", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs here, before onActivityCreated, so getHistory already queries with
		// whatever city initView resolved.
		View view = inflater.inflate(R.layout.fragment_query_station, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reached only if city is still empty after initView's own fallback to "traffic_city".
		// When "from" is non-zero, the stored "city" value gets "市" appended, so a stored "X"
		// becomes "X市".
		if (Util.isEmpty(city)) {//用户选择的城市
			int i = getActivity().getIntent().getIntExtra("from", 0);
			if (i == 0) {
				city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_city",
						"");
			} else {
				city = PreferenceUtil.getValue(getActivity(), "store_alliance", "city", "");
				city += "市";
			}
		}
	}

	/**
	 * Binds the views and listeners, then picks the hint, the favorites title and the history
	 * widget by currentKind (a list for stations, a grid for lines). It resolves city and city
	 * code from preferences, loads history and favorites through getHistory, and only then wires
	 * the four item-click handlers.
	 */
	private void initView(View view) {
		tvNoNetTip = (TextView) view.findViewById(R.id.tvNoNetTips);
		gvHistoryResult = (GridView) view.findViewById(R.id.gvHistoryResult);
		tvCollectTip = (TextView) view.findViewById(R.id.tvCollectTip);
		tvHistoryMore = (TextView) view.findViewById(R.id.tvHistoryMore);
		tvCollectEmpty = (TextView) view.findViewById(R.id.tvCollectEmpty);
		scHistory = (ScrollView) view.findViewById(R.id.scHistory);
		tvHistoryEmpty = (TextView) view.findViewById(R.id.tvHistoryEmpty);
		imgHistoryClean = (ImageView) view.findViewById(R.id.imgHistoryClean);
		imgHistoryClean.setOnClickListener(this);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		lvSearchResult = (ListView) view.findViewById(R.id.lvSearchResult);
		lvHistoryResult = (ListView) view.findViewById(R.id.lvHistoryResult);
		lvCollectResult = (ListView) view.findViewById(R.id.lvCollect);
		etSearchBus = (EditText) view.findViewById(R.id.etSearchBus);
		etSearchBus.setOnEditorActionListener(this);
		// The watcher starts a search on every edit, so the setText calls made by the click
		// handlers below also start a search.
		etSearchBus.addTextChangedListener(watcher);
		tvHistoryMore.setOnClickListener(this);
		
		if (currentKind == SEARCH_STATION) {
			etSearchBus.setHint("输入查询站点,如馨连桥");
			tvCollectTip.setText("收藏站点");
			gvHistoryResult.setVisibility(View.GONE);
			lvHistoryResult.setVisibility(View.VISIBLE);
		} else {
			etSearchBus.setHint("输入查询线路,如33路");
			tvCollectTip.setText("收藏线路");
			gvHistoryResult.setVisibility(View.VISIBLE);
			lvHistoryResult.setVisibility(View.GONE);
		}
		// Created before getHistory because the adapters built there wrap these exact list
		// instances.
		poiList = new ArrayList<PoiInfo>();
		specialList = new ArrayList<String>();
		if (TextUtils.isEmpty(city)) {//当前城市
			city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_city", "");
		}
		// Falls back to the located city code when no code was chosen; specialArea depends on the
		// resulting value.
		if(Util.isEmpty(chooseCityCode)){
			chooseCityCode = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_loc_cityCode", "");
		}
		
		getHistory();
		//收藏列表点击事件
		lvCollectResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In special cities the stored name is handed to speciaIntent. Otherwise a station
				// opens BusStationActivity with the stored coordinates, and a line both fills the
				// search box and opens BusLineActivity with the stored line uid. Each non-special
				// click re-inserts the model tagged with the current mode and city, which moves it
				// to the top of the history list.
				if(specialArea()){//如果是指定的城市
					String searchContent= "";
					if(currentKind == SEARCH_STATION){
						TrafficHistoryModel model = trafficCollectStationList.get(position);
						searchContent = model.getSearch_station();
						Util.uMengLog(getActivity(), "站点:"+searchContent+"城市:"+city, "收藏公交站点");
					}else{
						TrafficHistoryModel model = trafficCollectLineList.get(position);
						searchContent = model.getSearch_line();
						Util.uMengLog(getActivity(), "线路:"+searchContent+"城市:"+city, "收藏公交线路");
					}
					speciaIntent(searchContent);//跳转处理
				}else{
					String lineName;
					String station;
					if(currentKind == SEARCH_STATION){
						//站点
						showInfoProgressDialog();
						TrafficHistoryModel model = trafficCollectStationList.get(position);
						station = model.getSearch_station();
						Util.uMengLog(getActivity(), "站点:"+station+"城市:"+city, "收藏公交站点");
						String address = model.getStation_address();
						LatLng stationLat = new LatLng(model.getInput_lat(), model.getInput_lng());//经纬度
						model.setKind(SEARCH_STATION);
						model.setCity(city);
						insertAndUpdate(model);
						Intent intent = new Intent(getActivity(), BusStationActivity.class);
						intent.putExtra("CITY", city);
						intent.putExtra(BUS_STATION, station);
						intent.putExtra(BUS_ADDRESS, address);
						intent.putExtra("LATLNG", stationLat);
						intent.putExtra("needTask", true);//需要请求网络
						startActivityForResult(intent, 100);
					}else{
						//线路
						TrafficHistoryModel model = trafficCollectLineList.get(position);
						lineName = model.getSearch_line();
						Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "收藏公交线路");
						// Setting the text also triggers the watcher, so a typed-mode search runs
						// in the background.
						etSearchBus.setText(lineName);
						model.setCity(city);
						model.setKind(SEARCH_LINE);
						insertAndUpdate(model);
						Intent intent = new Intent(getActivity(), BusLineActivity.class);
						intent.putExtra(LINE_UID, model.getLineNo());
						intent.putExtra(LINE_NAME, model.getSearch_line());
						intent.putExtra("CITY", model.getCity());
						intent.putExtra("needTask", true);//需要请求网络
						startActivity(intent);
					}
				}
			
				
			}
		});
		//查询结果列表点击事件
		lvSearchResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes specialList or poiList, whichever list the current adapter
				// shows; the branch matches the adapter getHistory attached, since both depend on
				// specialArea.
				if(specialArea()){//指定的城市处理
					String lineName = specialList.get(position);
					if(currentKind == SEARCH_STATION ){
						Util.uMengLog(getActivity(), "站点:"+lineName+"城市:"+city, "搜索公交站点");
					}else{
						Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "搜索公交线路");
					}
					speciaIntent(lineName);//跳转，页面有网络任务处理
				}else{
					PoiInfo info = poiList.get(position);
					String bus  = info.name;
					Util.uMengLog(getActivity(), "站点:"+bus+"城市:"+city, "搜索公交站点");
					Intent intent;
					if (currentKind == SEARCH_STATION ) {
						intent = new Intent(getActivity(),
								BusStationActivity.class);
						String address = info.address;
						LatLng stationLat = info.location;
						intent.putExtra(BUS_ADDRESS, address);
						intent.putExtra(BUS_STATION, bus);
						intent.putExtra("LATLNG", stationLat);
						TrafficHistoryModel model = new TrafficHistoryModel();
						model.setKind(SEARCH_STATION);
						model.setInput_lat(stationLat.latitude);
						model.setInput_lng(stationLat.longitude);
						model.setSearch_station(bus);
						model.setStation_address(address);
						model.setCity(city);
						insertAndUpdate(model);
					} else {
						// Splits a line result name into the line number and its two terminals.
						// For "33路(A站-B站)", i is 3 and j is 6, so lineName is "33路", startAdd is
						// "A站", and endAdd runs from index 7 to length minus 1, giving "B站"
						// without the closing bracket. With no "(", the whole name is the line and
						// both terminals are empty; with "(" but no later "-", the line is the
						// text before "(" and both terminals are empty.
						int i = bus.indexOf("(");
						int j = i < 0 ? -1 : bus.indexOf("-", i + 1);
						String lineName = i < 0 ? bus : bus.substring(0, i);
						Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "搜索公交线路");
						String startAdd = j < 0 ? "" : bus.substring(i + 1, j);
						// Math.max keeps the end index no smaller than the start, so a name that
						// ends right after "-" yields an empty string instead of an exception.
						String endAdd = j < 0 ? "" : bus.substring(j + 1,
								Math.max(j + 1, bus.length() - 1));
						TrafficHistoryModel model = new TrafficHistoryModel();
						model.setKind(SEARCH_LINE);
						model.setCity(city);
						model.setSearch_line(lineName);
						model.setLineNo(info.uid);
						model.setStart_add(startAdd);
						model.setEnd_add(endAdd);
						insertAndUpdate(model);
						intent = new Intent(getActivity(), BusLineActivity.class);
						intent.putExtra(LINE_UID, info.uid);
						intent.putExtra(LINE_NAME, lineName);
					}
					// If the target activity is already in the task, the activities above it are
					// cleared and it is brought to the front instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("CITY", city);
					// Only clicks made before any explicit search ask the target screen to run its
					// own request.
					if(isClickSearch){
						intent.putExtra("needTask", true);//需要请求网络
					}
					startActivityForResult(intent, 100);
				}
			}
		});
		//历史记录列表点击事件
		lvHistoryResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlike the other handlers, history clicks check for a network connection before
				// anything else runs.
				if(!Util.isNetworkAvailable(getActivity())){
					Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
					return;
				}
				
				if(specialArea()){//指定城市
					String lineName="";
					if(currentKind == SEARCH_STATION){
						TrafficHistoryModel model =  mTrafficHistoryModelList.get(position);
						lineName = model.getSearch_station();
						Util.uMengLog(getActivity(), "站点:"+lineName+"城市:"+city, "历史公交站点");
					}else{
						TrafficHistoryModel model =  mTrafficHistoryModelList.get(position);
						lineName = model.getSearch_line();
						Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "历史公交线路");
					}
					speciaIntent(lineName);
				}else{
					TrafficHistoryModel model =  mTrafficHistoryModelList.get(position);
					String line = "";
					String station ="";
					if(currentKind == SEARCH_STATION ){
						showInfoProgressDialog();
						station = model.getSearch_station();
						Util.uMengLog(getActivity(), "站点:"+station+"城市:"+city, "历史公交站点");
						//站点的名字
						String address = model.getStation_address();
						LatLng stationLat = new LatLng(model.getInput_lat(), model.getInput_lng());//经纬度
						model.setCity(city);
						model.setKind(SEARCH_STATION);//搜索类型
						insertAndUpdate(model);//插入，变更列表
						Intent intent = new Intent(getActivity(), BusStationActivity.class);
						intent.putExtra("CITY", city);
						intent.putExtra(BUS_STATION, station);
						intent.putExtra(BUS_ADDRESS, address);
						intent.putExtra("LATLNG", stationLat);
						intent.putExtra("needTask", true);//需要请求网络
						startActivityForResult(intent, 100);
					}else{
						// A history line is not opened directly. Writing its name into the box
						// starts a new search through the watcher, and the user then picks from
						// the results.
						line = model.getSearch_line();
						Util.uMengLog(getActivity(), "线路:"+line+"城市:"+city, "历史公交线路");
						etSearchBus.setText(line);
						model.setCity(city);
						model.setKind(SEARCH_LINE);
						insertAndUpdate(model);
					}
				}

			}
		});
		//线路历史记录列表
		gvHistoryResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid of line history. Both branches log and reuse the stored line name, and the
				// non-special branch, like the list handler, re-runs the search by setting the box
				// text.
				if(specialArea()){
					TrafficHistoryModel model = mTrafficHistoryModelList.get(position);
					String lineName = model.getSearch_line();
					Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "收藏公交线路");
					speciaIntent(lineName);
				}else{
					TrafficHistoryModel model = mTrafficHistoryModelList.get(position);
					String lineName = model.getSearch_line();
					Util.uMengLog(getActivity(), "线路:"+lineName+"城市:"+city, "收藏公交线路");
					etSearchBus.setText(lineName);
					model.setCity(city);
					model.setKind(SEARCH_LINE);
					insertAndUpdate(model);
					}
			}
		});

	}
	
	/**
	 * 实时更新收藏列表
	 * @param kind
	 */
	public void updateCollections(int kind) {
		// Reloads data for the value passed in: 3 reloads the station favorites from history kind
		// 5, 4 reloads the line favorites from kind 6, and 5 refreshes the ordinary history; any
		// other value does nothing. The favorite lists are cleared and refilled in place so that
		// collectAdapter, when bound to that list, sees the change.
		if (kind == 3) {
			trafficCollectStationList.clear();
			List<TrafficHistoryModel> temp = 
					dbAdapter.queryTrafficHistory(5,city); 
			Collections.reverse(temp);
			trafficCollectStationList.addAll(temp);
			collectAdapter.notifyDataSetChanged();
		}else if (kind ==4) {
			trafficCollectLineList.clear();
			List<TrafficHistoryModel> temp = dbAdapter.queryTrafficHistory(6,city); 
			Collections.reverse(temp);
			trafficCollectLineList.addAll(temp);
			collectAdapter.notifyDataSetChanged();
		}else if (kind ==5) {
			refreshHistory();
		}
	}

	/**
	 * 切换城市
	 */
	public void changeCity() {
		// Rereads the chosen city and code, then rebuilds history, favorites and the result
		// adapter. This also switches between the PoiSearch and special-city paths if the code
		// moved into or out of the special set.
		city = PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_city",
				"");
		chooseCityCode =  PreferenceUtil.getValue(getActivity(), "store_alliance", "traffic_choose_cityCode",
				"");
		getHistory();
	}
	
	//查询站点页面返回，系统的历史记录列表返回处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 100 comes from the station and line screens, which report in "kind" whether
		// favorites changed (5 for stations, 6 for lines). Request 101 comes from
		// StationSearchHistoryActivity, where kind 3 or 4 empties the shown history and hides the
		// "more" link. Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK){
			int i = data.getIntExtra("kind", 0);
			data.getBooleanExtra("back", false);
			 switch (requestCode) {
			 case 100:
				 if (i == 5) {
					 //收藏站点
					 trafficCollectStationList.clear();
					 List<TrafficHistoryModel> temp = dbAdapter.queryTrafficHistory(5,city); 
					 // Reversed in place before adding, so the query's last rows come first,
					 // matching the order getHistory uses.
					 Collections.reverse(temp);
					 trafficCollectStationList.addAll(temp);
					 collectAdapter.notifyDataSetChanged();
				 }else if (i ==6) {
					//收藏线路
					 trafficCollectLineList.clear();
					 List<TrafficHistoryModel> temp = dbAdapter.queryTrafficHistory(6,city); 
					 Collections.reverse(temp);
					 trafficCollectLineList.addAll(temp);
					 collectAdapter.notifyDataSetChanged();
				 }
				 break;
			case 101:
				 if (i == 3) {
					 mTrafficHistoryModelList.clear();
					 historyAdapter.notifyDataSetChanged();
					 tvHistoryMore.setVisibility(View.GONE);
				 }else if (i ==4) {
					 mTrafficHistoryModelList.clear();
					 historyLineAdapter.notifyDataSetChanged();
					 tvHistoryMore.setVisibility(View.GONE);
					}
				 setResultLayout();
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch://查询按钮
			// Marks an explicit search: clearing isTextChanged lets "not found" toasts show, and
			// isClickSearch is set to false. The progress dialog is shown first and hidden again
			// at once if the box is empty.
			isTextChanged = false;
			isClickSearch = false;
			if(currentKind == SEARCH_STATION){
				Util.uMengLog(getActivity(), "开始查询", "查询公交站点");
			}else{
				Util.uMengLog(getActivity(), "开始查询", "查询公交线路");
			}
			showInfoProgressDialog();
			if (TextUtils.isEmpty(etSearchBus.getText().toString().trim())) {
				if (currentKind == SEARCH_STATION) {
					Util.showToast(getActivity(), "请输入查询站点");
					hideInfoProgressDialog();
				} else {
					Util.showToast(getActivity(), "请输入查询线路");
					hideInfoProgressDialog();
				}

			} else {
				selectArea();
				// The daily-task request goes out with every non-empty explicit search, whichever
				// search path is used.
				requestComplete();
				super.onClick(v);
			}
			break;
		case R.id.imgHistoryClean:
			if(currentKind == SEARCH_STATION){
				Util.uMengLog(getActivity(), "清除站点历史记录", "查询公交站点");
			}else{
				Util.uMengLog(getActivity(), "清除线路历史记录", "查询公交线路");
			}
			((BaseActivity) getActivity()).dialogShow(getActivity(), "取消", "确定", "",
					"提示", "确定清空所有历史记录？", null,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							((BaseActivity) getActivity()).dialogDismis();

						}

					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dbAdapter.cleanTrafficHistory(currentKind,city);
							mTrafficHistoryModelList.clear();
							if (currentKind == SEARCH_STATION) {
								historyAdapter.notifyDataSetChanged();
							} else {
								historyLineAdapter.notifyDataSetChanged();
							}
							setResultLayout();

							((BaseActivity) getActivity()).dialogDismis();
						}
					}, null,0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
			break;
		case R.id.tvHistoryMore:
			if(currentKind == SEARCH_STATION){
				Util.uMengLog(getActivity(), "更多历史记录", "查询公交站点");
			}else{
				Util.uMengLog(getActivity(), "更多历史记录", "查询公交线路");
			}
			// The history screen receives the mode so it lists the matching kind; its reply
			// arrives in onActivityResult with request code 101.
			Intent intent = new Intent(getActivity(),StationSearchHistoryActivity.class);
			intent.putExtra("kind", currentKind);
			startActivityForResult(intent, 101);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	//获取数据库的数据
	private void getHistory() {
		// Both branches load the same history and favorites and differ only in the result adapter:
		// special cities show specialList through StationAndLineAdapter, and others show poiList
		// through TrafficResultAdapter. Each call creates a new DBAdapter and new adapters,
		// replacing the previous ones.
		if(specialArea()){//如果是指定城市
			specialAreaAdapter = new StationAndLineAdapter(getActivity(), specialList, 1);
			lvSearchResult.setAdapter(specialAreaAdapter);
			
			if (currentKind == SEARCH_STATION) {//站点
				List<TrafficHistoryModel> tempHistory = new ArrayList<TrafficHistoryModel>();
				tempHistory.clear();
				dbAdapter = new DBAdapter(getActivity());
				tempHistory = dbAdapter.queryTrafficHistory(currentKind,city);
				// The query result is reversed so its last rows lead, then cut to 3 rows for
				// stations. For example, 5 rows show the first 3 after reversal with "more"
				// visible; 2 rows show both with "more" hidden; exactly 3 rows show all 3 with
				// "more" still visible.
				Collections.reverse(tempHistory);
				mTrafficHistoryModelList = new ArrayList<TrafficHistoryModel>();
				mTrafficHistoryModelList.clear();
						
				if (tempHistory != null) {
					if (tempHistory.size() >= 3) {
						tvHistoryMore.setVisibility(View.VISIBLE);
						for (int i = 0; i < 3; i++) {
							mTrafficHistoryModelList.add(tempHistory.get(i));
						}
					}else {
						mTrafficHistoryModelList.addAll(tempHistory);
						tvHistoryMore.setVisibility(View.GONE);;
					}
				}
				
				historyAdapter = new TrafficHistoryAdapter(getActivity(),
						mTrafficHistoryModelList, currentKind);
				lvHistoryResult.setAdapter(historyAdapter);

				
				//获取收藏站点
				trafficCollectStationList = dbAdapter.queryTrafficHistory(5,city);
				Collections.reverse(trafficCollectStationList);
				collectAdapter = new TrafficHistoryAdapter(getActivity(), trafficCollectStationList,5);//收藏站点
				lvCollectResult.setAdapter(collectAdapter);
				
			} else {
				List<TrafficHistoryModel> tempHistory = new ArrayList<TrafficHistoryModel>();
				dbAdapter = new DBAdapter(getActivity());
				tempHistory = dbAdapter.queryTrafficHistory(currentKind,city);
				Collections.reverse(tempHistory);
				mTrafficHistoryModelList = new ArrayList<TrafficHistoryModel>();
				mTrafficHistoryModelList.clear();
				
				if (tempHistory != null) {
					// Lines use a cap of 6 instead of 3, with the same rule for the "more" link.
					if (tempHistory.size() >= 6) {
						tvHistoryMore.setVisibility(View.VISIBLE);
						for (int i = 0; i <6; i++) {
							mTrafficHistoryModelList.add(tempHistory.get(i));
						}
					} else {
						mTrafficHistoryModelList.addAll(tempHistory);
						tvHistoryMore.setVisibility(View.GONE);
					}
				}
				historyLineAdapter = new TrafficHistoryLineAdapter(getActivity(),
						mTrafficHistoryModelList, currentKind);
				gvHistoryResult.setAdapter(historyLineAdapter);
				
				//获取收藏线路
				trafficCollectLineList = dbAdapter.queryTrafficHistory(6,city);
				Collections.reverse(trafficCollectLineList);
				collectAdapter = new TrafficHistoryAdapter(getActivity(), trafficCollectLineList,6);//收藏线路
				lvCollectResult.setAdapter(collectAdapter);
			}
		}else{//默认的城市处理
			if (currentKind == SEARCH_STATION) {//站点
				List<TrafficHistoryModel> tempHistory = new ArrayList<TrafficHistoryModel>();
				tempHistory.clear();
				dbAdapter = new DBAdapter(getActivity());
				tempHistory = dbAdapter.queryTrafficHistory(currentKind,city);
				Collections.reverse(tempHistory);
				mTrafficHistoryModelList = new ArrayList<TrafficHistoryModel>();
				mTrafficHistoryModelList.clear();
						
				if (tempHistory != null) {
					if (tempHistory.size() >= 3) {
						tvHistoryMore.setVisibility(View.VISIBLE);
						for (int i = 0; i < 3; i++) {
							mTrafficHistoryModelList.add(tempHistory.get(i));
						}
					}else {
						mTrafficHistoryModelList.addAll(tempHistory);
						tvHistoryMore.setVisibility(View.GONE);;
					}
				}
				
				historyAdapter = new TrafficHistoryAdapter(getActivity(),
						mTrafficHistoryModelList, currentKind);
				lvHistoryResult.setAdapter(historyAdapter);

				
				//获取收藏站点
				trafficCollectStationList = dbAdapter.queryTrafficHistory(5,city);
				Collections.reverse(trafficCollectStationList);
				collectAdapter = new TrafficHistoryAdapter(getActivity(), trafficCollectStationList,5);
				lvCollectResult.setAdapter(collectAdapter);
				
			} else {
				List<TrafficHistoryModel> tempHistory = new ArrayList<TrafficHistoryModel>();
				dbAdapter = new DBAdapter(getActivity());
				tempHistory = dbAdapter.queryTrafficHistory(currentKind,city);
				Collections.reverse(tempHistory);
				mTrafficHistoryModelList = new ArrayList<TrafficHistoryModel>();
				mTrafficHistoryModelList.clear();
				
				if (tempHistory != null) {
					if (tempHistory.size() >= 6) {
						tvHistoryMore.setVisibility(View.VISIBLE);
						for (int i = 0; i <6; i++) {
							mTrafficHistoryModelList.add(tempHistory.get(i));
						}
					} else {
						mTrafficHistoryModelList.addAll(tempHistory);
						tvHistoryMore.setVisibility(View.GONE);
					}
				}
				historyLineAdapter = new TrafficHistoryLineAdapter(getActivity(),
						mTrafficHistoryModelList, currentKind);
				gvHistoryResult.setAdapter(historyLineAdapter);
				
				//获取收藏线路
				trafficCollectLineList = dbAdapter.queryTrafficHistory(6,city);
				Collections.reverse(trafficCollectLineList);
				collectAdapter = new TrafficHistoryAdapter(getActivity(), trafficCollectLineList,6);
				lvCollectResult.setAdapter(collectAdapter);
			}
			resultAdapter = new TrafficResultAdapter(getActivity(), poiList,2);
			lvSearchResult.setAdapter(resultAdapter);
		}
		setResultLayout();
	}

	/**
	 * Starts a PoiSearch bounded to the current city for the trimmed box text, with up to 50
	 * results per page. The previous PoiSearch is destroyed and replaced, and the keyword is
	 * captured in the new listener so that late replies for older text can be recognised and
	 * dropped.
	 */
	private void startSearch() {
		poiList.clear();
		searchWord = etSearchBus.getText().toString().trim();
		//百度的API搜索操作
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(searchWord));
		PoiCitySearchOption op = new PoiCitySearchOption().keyword(searchWord)
				.city(city).pageCapacity(50);
		poiSearch.searchInCity(op);
	}

	/**
	 * Must be called before the view is created; see currentKind.
	 */
	public void setSearchKind(int kind) {
		currentKind = kind;
	}

	private void insertHistory(TrafficHistoryModel historyModel) {
		dbAdapter.insertTrafficHistory(historyModel);
	}

	/**
	 * 显示最新历史记录
	 */
	private void setResultLayout() {
		// Both branches return to the history view and hide the result list. When the current
		// history is null or empty, it shows mode-specific empty texts and hides the clear icon;
		// otherwise it shows the list for stations or the grid for lines.
		lvSearchResult.setVisibility(View.GONE);
		scHistory.setVisibility(View.VISIBLE);
		if (mTrafficHistoryModelList == null || mTrafficHistoryModelList.size() == 0) {
			if(currentKind == SEARCH_STATION){
				tvHistoryEmpty.setText("您还未有查询记录，开始查询你所需的站点吧~");
				tvCollectEmpty.setText("您还没有收藏的站点哦");
			}else{
				tvHistoryEmpty.setText("您还未有查询记录，开始查询你所需的线路吧~");
				tvCollectEmpty.setText("您还没有收藏的线路哦");
			}
			tvHistoryEmpty.setVisibility(View.VISIBLE);
			lvHistoryResult.setVisibility(View.GONE);
			imgHistoryClean.setVisibility(View.GONE);
			
		} else {
			tvHistoryEmpty.setVisibility(View.GONE);;
			if(currentKind == SEARCH_STATION){
				lvHistoryResult.setVisibility(View.VISIBLE);
				gvHistoryResult.setVisibility(View.GONE);
			}else{
				lvHistoryResult.setVisibility(View.GONE);
				gvHistoryResult.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from a detail screen drops any live PoiSearch and shows history again.
		// Clearing the box fires the watcher with empty text, which empties whichever result list
		// holds rows.
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
			scHistory.setVisibility(View.VISIBLE);
		}
		setResultLayout();
		etSearchBus.setText("");
		// Closes the dialog that a favorite or history click showed before starting a station
		// screen.
		hideInfoProgressDialog();
	}

	/**
	 * Inserting first and then re-querying puts the new record at the head of the displayed
	 * history.
	 */
	private void insertAndUpdate(TrafficHistoryModel model) {

		insertHistory(model);
		refreshHistory(); // 保证第一个位置更新为本次搜索的站点

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	/**
	 * 返回 百度API的PoiResult 搜索结果数据
	 */
	class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
		
		/**
		 * The keyword this search was started with, compared against the box text when the reply
		 * arrives.
		 */
		private String searchWord;//查询请求的keyword(关键字)
		
		MyOnGetPoiSearchResultListener(String searchWord){
			this.searchWord = searchWord;
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Replies that arrive after the activity has begun finishing are ignored.
			if(activity.isFinishing()){
				return ;
			}
			
			String currentContent = etSearchBus.getText().toString().trim();//当前区域内容text
			cn.com.alrirel.lib.util.LogUtil.getInstance().i(searchWord+"搜索返回"+currentContent);
			// An empty box clears the rows. A box whose text differs from this search's keyword
			// means a newer search has replaced it, so the reply is dropped entirely.
			if (Util.isEmpty(currentContent)) {
				poiList.clear();
				resultAdapter.notifyDataSetChanged();
			} else if (currentContent.equals(searchWord)){
				tvNoNetTip.setVisibility(View.GONE);
				// A null result or any error code hides the dialog. Without a connection, the
				// history and results are hidden in favor of the no-network tip; otherwise a "not
				// found" toast appears unless typing started the search.
				if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {//失败
					hideInfoProgressDialog();
					if(!Util.isNetworkAvailable(getActivity())){
						tvNoNetTip.setVisibility(View.VISIBLE);
						scHistory.setVisibility(View.GONE);
						lvSearchResult.setVisibility(View.GONE);
						Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
					}else{
						if (currentKind == SEARCH_STATION) {
							if (!isTextChanged) {
								Util.showToast(getActivity(), "暂未查到相关站点");
							}
						}else{
							if (!isTextChanged) {
								Util.showToast(getActivity(), "暂未查到相关线路");
							}
						}
					}
					return;
				}
				List<PoiInfo> mList = poiResult.getAllPoi();
				// An error-free result with no points returns without touching the list or hiding
				// the dialog.
				if (mList == null || mList.isEmpty()) {
					return;
				}
				int size = mList.size();
				poiList.clear();
				for (int i = 0; i < size; i++) {
					PoiInfo info = mList.get(i);
					// Keeps only bus-station points in station mode and bus-line points in line
					// mode, and only those whose city equals the current city name exactly.
					if (currentKind == SEARCH_STATION) {
						if (info.type == PoiInfo.POITYPE.BUS_STATION
								&& info.city.equals(city)) {
							poiList.add(info);
						}
					} else if (info.type == PoiInfo.POITYPE.BUS_LINE
							&& city.equals(info.city)) {
						poiList.add(info);
					}
				}
				resultAdapter.notifyDataSetChanged();
				
				scHistory.setVisibility(View.GONE);
				lvSearchResult.setVisibility(View.VISIBLE);
				hideInfoProgressDialog();
				// When filtering removed every row, the history view is shown again over the empty
				// list.
				if (poiList == null || poiList.isEmpty()) {
					scHistory.setVisibility(View.VISIBLE);
					if (currentKind == SEARCH_STATION) {
						if (!isTextChanged) {
							Util.showToast(getActivity(), "暂未查到相关站点");
						}
					}
					else{
						if (!isTextChanged) {
							Util.showToast(getActivity(), "暂未查到相关线路");
						}
					}
				}
			}
			
		}

	}

	/**
	 * 网络任务回调
	 */
	@Override
	public void onSuccess(int id, JSONObject result) {
		// Receives the replies of the special-city name requests; the daily-task reply
		// (TASK_STATION_LINE) and any other id are ignored.
		if(activity.isFinishing()){
			return ;
		}
		
		if (id != GET_LINE && id != GET_STATION) {
			return;
		}
		// When the special adapter exists, the old names are cleared before the flag is checked,
		// so a reply without success leaves the list empty.
		if(specialList != null && specialAreaAdapter != null){
			specialList.clear();
			specialAreaAdapter.notifyDataSetChanged();
		}
		scHistory.setVisibility(View.GONE);
		lvSearchResult.setVisibility(View.VISIBLE);
		
		JSONArray arr;
		int length;
		switch (id) {
		
			case GET_LINE:
				String flagLine = result.optString("flag");
				// Only a "flag" of "00-00" counts as success, and the "names" array then supplies
				// one string per row. An absent or empty array shows a toast unless typing started
				// the request, while a flag other than success always shows a toast.
				if ("00-00".equals(flagLine)) {
					arr = result.optJSONArray("names");
					length = arr == null ? 0 : arr.length();
					if (arr == null || length == 0) {
						if (!isTextChanged) {
							Util.showToast(getActivity(), "暂未查到相关线路");
						}
					}else {
						for (int i = 0; i < length; i++) {
							specialList.add(arr.optString(i));
						}
					}
					specialAreaAdapter.notifyDataSetChanged();
				} else {
					Util.showToast(getActivity(), "暂未查到相关线路");
				}
				hideInfoProgressDialog();
				break;
				
			case GET_STATION:
				String flagStation = result.optString("flag");
				if (("00-00").equals(flagStation)) {
					arr = result.optJSONArray("names");
					length = arr == null ? 0 : arr.length();
					if (arr == null || length == 0) {
						if (!isTextChanged) {
							Util.showToast(getActivity(), "暂未查到相关站点");
						}
					}
					else{
						for (int i = 0; i < length; i++) {
							specialList.add(arr.optString(i));
						}
					}
					specialAreaAdapter.notifyDataSetChanged();
				} else {
					Util.showToast(getActivity(), "暂未查到相关站点");
				}
				hideInfoProgressDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public void onException(int id) {
		// Unless the activity is finishing, the dialog is hidden for any failed request, including
		// the daily task. A toast appears only for the two name requests, and only for explicit
		// searches.
		if(activity.isFinishing()){
			return ;
		}
		
		hideInfoProgressDialog();
		switch (id) {
		
			case GET_LINE:
				if (!isTextChanged) {
					Util.showToast(getActivity(), "暂未查到相关线路");
				}
				break;
				
			case GET_STATION:
				if (!isTextChanged) {
					Util.showToast(getActivity(), "暂未查到相关站点");
				}
				break;
				
			default:
				break;
		}
	}
    
	/**
	 * On every text change, clears whichever result list currently has rows, checking specialList
	 * first. Non-empty text marks the search as typed and restarts it through selectArea, so each
	 * keystroke replaces the previous request.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (s.length() > 0) {
				isTextChanged = true;
				if (specialList != null &&specialList.size()>0) {
					specialList.clear();
					specialAreaAdapter.notifyDataSetChanged();
				}else if (poiList != null && poiList.size()>0) {
					poiList.clear();
					resultAdapter.notifyDataSetChanged();
				}
				
				selectArea();
			}else{
				if (specialList != null && specialList.size()>0) {
					specialList.clear();
					specialAreaAdapter.notifyDataSetChanged();
				}else if (poiList != null && poiList.size()>0) {
					poiList.clear();
					resultAdapter.notifyDataSetChanged();
				}
			
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * 是否是指定城市
	 * @return
	 */
	private boolean specialArea(){
		// The four city codes for which searches go to the HTTP name endpoints instead of
		// PoiSearch. The choice depends on chooseCityCode, not on the city name.
		return  "0511".equals(chooseCityCode)
				||"0513".equals(chooseCityCode) 
				||"0515".equals(chooseCityCode)
				||"0518".equals(chooseCityCode);
	}
	
	/**
	 * 选择不同地区，查询数据
	 */
	private void selectArea(){
		// Sends the trimmed box text to the station or line name request for special cities, or to
		// PoiSearch for all others.
		if(specialArea()){//指定的城市
			String stationString = etSearchBus.getText().toString().trim();
			if (currentKind == SEARCH_STATION) {
				getStationName(stationString,chooseCityCode);//站点
			}else{
				getLineName(stationString,chooseCityCode);//线路
			}
			
		}else{
			startSearch();//百度处理
		}
	}
	
	/**
	 * 网络请求，线路名称
	 * @param line
	 * @param cityCode
	 */
	private void getLineName(String line,String cityCode){
		// Cancels the earlier line request, so only the request for the newest text stays tracked.
		if (lineTask != null) {
			lineTask.cancel(true);
		}
		lineTask = new HttpTask(GET_LINE, this);
		try {
			// The body carries the line text under "bus" and the city code under "city". The array
			// passed to execute holds the endpoint, the body, the verify string and the stored
			// session id, in that order. Any exception while building or starting the request is
			// only logged.
			JSONObject json = new JSONObject();
			json.put("bus", line);
			json.put("city", cityCode);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			lineTask.execute(new String[] { "http://api.example:8080/client_new/v1/trainsport/querylinename",
					json.toString(), kw ,sid});
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.toString());
		}
	
	}
	
	/**
	 * 获取站点名字列表，利用HttpTask
	 * @param search
	 * @param cityCode
	 */
	private void getStationName(String search,String cityCode) {
		// Works like getLineName, except that the station text is sent under "station" and the
		// request id is GET_STATION.
		if (stationTask != null) {
			stationTask.cancel(true);
		}
		stationTask = new HttpTask(GET_STATION, this);
		try {
			JSONObject json = new JSONObject();
			json.put("station", search);
			json.put("city", cityCode);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			stationTask.execute(new String[] { "http://api.example:8080/client_new/v1/trainsport/querystationname",
					json.toString(), kw, sid});
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.toString());
		}

	}
	/**
	 *指定城市跳转逻辑
	 */
	private void speciaIntent(String lineName){
		// Opens the detail screen for a name from the special-city path. Only stations are
		// recorded in history here; a line opens BusLineActivity with the uid fixed to "0", so
		// only its name identifies it.
		TrafficHistoryModel speciaModel = new TrafficHistoryModel();
		speciaModel.setCity(city);
		speciaModel.setKind(currentKind);
		Intent intent ;
		if(currentKind == SEARCH_STATION){//站点
			speciaModel.setSearch_station(lineName);
			intent = new Intent(getActivity(), BusStationActivity.class);
			intent.putExtra(BUS_STATION, lineName);
			//插入或者更新历史记录
			insertAndUpdate(speciaModel);
		}else{//线路
			intent = new Intent(getActivity(), BusLineActivity.class);
			intent.putExtra(LINE_UID, "0");//指定的城市uid默认传入给0
			intent.putExtra(LINE_NAME, lineName);
		}
		intent.putExtra("CITY", city);//城市名称
		// As with PoiSearch results, "needTask" is added only before the first explicit search.
		if(isClickSearch){
			intent.putExtra("needTask", true);//需要请求网络
		}
		startActivityForResult(intent, 100);
	}

   /**
    * 刷新页面的历史记录列表
    */
	private void refreshHistory(){
		// Rebuilds the visible history from the database for the current mode and city, using the
		// same caps as getHistory (3 stations, 6 lines). A null or empty query result returns
		// early and leaves the shown list untouched, so after a delete the caller must empty the
		// list itself, as the clear dialog does.
		List<TrafficHistoryModel> tempList = 
				dbAdapter.queryTrafficHistory(currentKind,city); 
		if (tempList == null || tempList.size() <= 0)
			return;

		Collections.reverse(tempList);
		mTrafficHistoryModelList.clear();
		if (currentKind == SEARCH_STATION) {//站点历史记录
			if (tempList.size() >= 3) {
				tvHistoryMore.setVisibility(View.VISIBLE);
				for (int i = 0; i < 3; i++) {
					mTrafficHistoryModelList.add(tempList.get(i));
				}
			} else {
				tvHistoryMore.setVisibility(View.GONE);
				mTrafficHistoryModelList.addAll(tempList);
			}

		} else {//线路历史记录
			if (tempList.size() >= 6) {
				tvHistoryMore.setVisibility(View.VISIBLE);
				for (int i = 0; i < 6; i++) {
					mTrafficHistoryModelList.add(tempList.get(i));
				}
			} else {
				tvHistoryMore.setVisibility(View.GONE);
				mTrafficHistoryModelList.addAll(tempList);
			}
		}
		// Only the adapter of the current mode is notified; the list it wraps is the shared
		// mTrafficHistoryModelList.
		if (currentKind == SEARCH_STATION) {
			historyAdapter.notifyDataSetChanged();
		}else if (currentKind == SEARCH_LINE) {
			historyLineAdapter.notifyDataSetChanged();
		}
	
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard search action behaves like the search button, except that it does not call
		// the base class onClick. Returning false lets the system apply its default handling of
		// the action as well.
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH://点击搜索按钮，网络搜索
				isTextChanged = false;
				isClickSearch = false;
				showInfoProgressDialog();
				if (TextUtils.isEmpty(etSearchBus.getText().toString().trim())) {
					if (currentKind == SEARCH_STATION) {
						Util.showToast(getActivity(), "请输入查询站点");
						hideInfoProgressDialog();
					} else {
						Util.showToast(getActivity(), "请输入查询线路");
						hideInfoProgressDialog();
					}
		
				} else {
					selectArea();
					requestComplete();
				}
				break;
	
			default:
				break;
		}
		return false;
	}
	
	/**
	 * 网络任务，每日任务相关的请求
	 */
	private void requestComplete() {
		// Sent only while logged in, with a body that asks for task type "4". From HONEYCOMB on it
		// runs on the thread pool executor, so it does not wait behind other tasks on the default
		// serial executor.
		if(AccountInfo.isLogon){
			try{
				if (stationLineTask != null) {
					stationLineTask.cancel(true);
				}
				stationLineTask = new HttpTask(TASK_STATION_LINE, this);
				JSONObject object  = new JSONObject();
				object.put("type", "4");
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
				if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB) {
					stationLineTask.execute(new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw , sid});
				}else{
					stationLineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw , sid});
				}
			}catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}
	
}
