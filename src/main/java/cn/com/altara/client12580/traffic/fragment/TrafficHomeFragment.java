/*
 * Shows bus stops near the user's located position as an expandable list of stations with the
 * lines that pass them, over a Baidu map that slides out from under the list. onCreateView starts
 * location. baiduLocationBack stores city, coordinates and codes, then getPoi runs a nearby search
 * whose listener keeps only bus stations. getStations then branches: for city code "0512" it
 * queries the app's station service and handles the reply in onSuccess. Otherwise it builds list
 * rows from the first Baidu result set and looks up at most three lines for the first station
 * through chained Baidu POI and bus-line searches. Dragging the map reverse-geocodes the new
 * centre and searches again with mapMove false, so only markers change. nearStationList, poiInfos,
 * mapStations and the flags firstLoc, firstCome and mapMove are shared by all these callbacks.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.mapabc.SuZhouOverlayManager;
import cn.com.altara.client12580.mapabc.TrafficOverlayManager;
import cn.com.altara.client12580.traffic.activity.SearchBusStationActivity;
import cn.com.altara.client12580.traffic.adapter.TrafficNearStationAdapter;
import cn.com.altara.client12580.traffic.model.RequestNearStation;
import cn.com.altara.client12580.traffic.model.RequestStationUnderLine;
import cn.com.altara.client12580.traffic.model.ResponseNearStation;
import cn.com.altara.client12580.traffic.model.ResponseStationAndLineVo;
import cn.com.altara.client12580.traffic.model.TrafficNearStationModel;
import cn.com.altara.client12580.traffic.model.TrafficNearStationPassLineModel;
import cn.com.altara.client12580.traffic.presenter.TrafficNearStationImp;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SpaceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交首页查询
 *
 */
public class TrafficHomeFragment extends BaseFragment implements HttpTaskListener {

    /**
     * Action of the broadcast sent after a user-requested relocation, so receivers can pick up the
     * newly stored city.
     */
    public static final String CityRefresh = "cn.com.altara.client12580.TrafficCityRefresh";
    private final String LOG_TAG = TrafficHomeFragment.class.getSimpleName();

    //附近站点请求
    private final int GET_STATION = 1;
    //根据站点获取附近经过的线路
    private final int GET_STATION_UNDER_LINE = 2;

    /**
     * Bound fields are package-visible because the generated binder assigns them directly.
     */
    @Bind(R.id.etTrafficSearch)
    EditText etTrafficSearch;
    @Bind(R.id.mapViewStation)
    MapView mapViewStation;
    @Bind(R.id.imgShowNearBy)
    ImageView imgShowNearBy;
    @Bind(R.id.llMapView)
    LinearLayout llMapView;
    @Bind(R.id.imgShowMap)
    ImageView imgShowMap;
    @Bind(R.id.llNearBy)
    LinearLayout llNearBy;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;

    //定位失败
    @Bind(R.id.tvTrafficError)
    TextView tvTrafficError;
    @Bind(R.id.llTrafficError)
    LinearLayout llTrafficError;
    //无附近站点
    @Bind(R.id.tvTrafficEmpty)
    TextView tvTrafficEmpty;
    @Bind(R.id.llNearByError)
    LinearLayout llNearByError;
    //重试按钮
    @Bind(R.id.btnRetryTraffic)
    Button btnRetryTraffic;

    private BaiduMap baiduMap;
    /**
     * True until the first successful nearby search outside "0512". That result is copied into
     * poiInfos once, and later searches never replace it, so the list for other cities is always
     * built from that first set.
     */
    private boolean firstLoc = true;
    TrafficOverlayManager baiduOverlayManager;
    SuZhouOverlayManager suZhouOverlayManager;
    /**
     * city and cityCode come from each location fix. district is only set when the code is "0512"
     * and otherwise keeps its old value, which starts as null.
     */
    private String city, district, cityCode;
    /**
     * Last located coordinates. Distances and location-driven "0512" requests use these, not the
     * map centre.
     */
    private double lat, lng;
    private List<PoiInfo> poiInfos;
    private TrafficNearStationImp stationImp;
    /**
     * Stations drawn by the "0512" overlay. It is filled by the first service reply and by every
     * reply that follows a map drag.
     */
    private List<TrafficNearStationModel> mapStations = new ArrayList<TrafficNearStationModel>();
    /**
     * The adapter wraps this same instance, so it is changed in place (clear, addAll, add) and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<TrafficNearStationModel> nearStationList;
    private TrafficNearStationAdapter nearStationAdapter;
    /**
     * firstCome guards the first copy into mapStations. locRefresh is set by the relocate button
     * so the next fix sends the CityRefresh broadcast.
     */
    private boolean firstCome = true, locRefresh = false;
    private PoiSearch busSearch, lineSearch;
    private BusLineSearch busLineSearch;
    private LatLng latLng;
    /**
     * True means the next result also rewrites the list. A finished map drag sets it false so
     * results only update markers, and only the refresh button sets it back to true.
     */
    private boolean mapMove = true;  //标志地图是否拖动
    private String moveCity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic_home, null);
        // Binding must come before initView, which dereferences the bound views. The progress
        // dialog shown next is hidden by the result and error paths (nearByError, onSuccess and
        // the search listeners).
        ButterKnife.bind(this, view);
        showInfoProgressDialog();
        initView();
        // Works together with the baiduLocationBack override below, which handles the located
        // position.
        startLocationService(this);
        return view;
    }

    /**
     * 控件初始化
     */
    private void initView() {
        /**
         * 显示地图
         */
        imgShowMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only finger-up acts. Returning true claims the whole gesture, so the later
                // ACTION_UP is still delivered to this listener.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showMap();
                        break;
                }
                return true;
            }
        });

        /**
         * 显示附近
         */
        imgShowNearBy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showNearBy();
                        break;
                }
                return true;
            }
        });

        /**
         * 搜索框
         */
        etTrafficSearch.setFocusable(false);
        // The box cannot take focus, so a tap opens no keyboard and goes to onClick, which opens
        // the station search screen.
        etTrafficSearch.setHint("请输入您要查询的公交站台名称");

        //去除zoomControl
        mapViewStation.showZoomControls(false);
        //地图
        baiduMap = mapViewStation.getMap();
        // This listener runs the drag-driven marker refresh described at mapListener.
        baiduMap.setOnMapStatusChangeListener(mapListener);
        //公交站点数据
        stationImp = new TrafficNearStationImp();
        // Created before the adapter below, which takes this same instance.
        nearStationList = new ArrayList<TrafficNearStationModel>();
        poiInfos = new ArrayList<PoiInfo>();

        //expandablelistview
        expandableListView.setGroupIndicator(null);
        nearStationAdapter = new TrafficNearStationAdapter(getActivity(), nearStationList);
        expandableListView.setAdapter(nearStationAdapter);
        //查看站点详情
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // The group position indexes nearStationList directly.
                TrafficNearStationModel station = nearStationList.get(groupPosition);
                if (station != null) {
                    Intent intent = new Intent(getActivity(), BusStationActivity.class);
                    //重要参数
                    String staName, stationAddress;
                    LatLng stationLat;
                    // For rows built from Baidu results, pid holds the POI address, and it is sent
                    // as BUS_ADDRESS only when Util.specialArea(cityCode) is false.
                    stationAddress = station.getPid();
                    stationLat = new LatLng(station.getLat(), station.getLon());
                    staName = station.getName();
                    String regionId = station.getRegionId();
                    // Without a region id the station's own region name is sent as CITY. With one,
                    // CITY is fixed to "苏州市" and the located district is added.
                    if (Util.isEmpty(regionId)) {
                        intent.putExtra("CITY", station.getRegion());
                    } else {
                        intent.putExtra("CITY", "苏州市");
                        intent.putExtra("DISTRICT", district);
                    }
                    if (!Util.specialArea(cityCode)) {
                        intent.putExtra("BUS_ADDRESS", stationAddress);
                    }
                    intent.putExtra("BUS_STATION", staName);
                    intent.putExtra("LATLNG", stationLat);
                    intent.putExtra("needTask", true);
                    startActivity(intent);
                    Util.uMengLog(getActivity(), "站点:" + staName, "新站点查询页面");
                }
                // Returning true consumes the tap, so tapping a station opens its detail screen
                // instead of expanding or collapsing the group.
                return true;
            }
        });
        //查看线路详情
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), BusLineActivity.class);
                TrafficNearStationPassLineModel lineModel;
                // The child position indexes the bus lines of the tapped station.
                lineModel = nearStationList.get(groupPosition).getBusLines()
                        .get(childPosition);
                String line, pid;
                line = lineModel.lineName;
                pid = lineModel.pid;
                intent.putExtra("CITY", city);
                intent.putExtra("ISHIS", "1");
                intent.putExtra("LINE_NAME", line);
                // lineDirection holds the Baidu bus-line uid for lines found through the Baidu
                // searches (set in onGetBusLineSearchListener).
                intent.putExtra("LINE_UID", lineModel.lineDirection);
                intent.putExtra("pid", pid);
                if ("0512".equals(cityCode)) {
                    intent.putExtra("DISTRICT", district);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("needTask", true);
                startActivity(intent);
                Util.uMengLog(getActivity(), "线路:" + line, "新站点查询页面");
                // Returning false lets the list run its default child-click handling after the new
                // screen has been started.
                return false;
            }
        });
    }

    @Override
    @OnClick({R.id.btnRetryTraffic, R.id.imgNearByRefresh, R.id.etTrafficSearch, R.id.imgShowNearBy, R.id.imgShowMap})
    public void onClick(View view) {
        // imgShowNearBy and imgShowMap are bound here but have no case. Their touch listeners in
        // initView handle them.
        switch (view.getId()) {
            //刷新
            case R.id.imgNearByRefresh:
                // The list is emptied and the dialog shown before the new search, so stale rows
                // are not visible while waiting. mapMove is reset so the result rewrites the list.
                // The search uses latLng from the last location fix, not the map centre.
                nearStationList.clear();
                nearStationAdapter.notifyDataSetChanged();
                showInfoProgressDialog();
                mapMove = true;
                getPoi(latLng);
                Util.uMengLog(getActivity(), "刷新", "新站点查询页面");
                break;
            //站点查询
            case R.id.etTrafficSearch:
                Intent intent = new Intent(getActivity(), SearchBusStationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Util.uMengLog(getActivity(), "跳转查站点页面", "新站点查询页面");
                break;
            //重试 or 定位
            case R.id.btnRetryTraffic:
                Util.uMengLog(getActivity(), "异常页面刷新按钮", "新站点查询页面");
                showInfoProgressDialog();
                // The button text records which error was shown: nearByError sets "重新定位" for a
                // failed location and "重试" for a network error. Relocating also sets locRefresh so
                // the next fix broadcasts a city change.
                if ("重新定位".equals(btnRetryTraffic.getText())) {
                    startLocationService(this);
                    locRefresh = true;
                }else {
                    getPoi(latLng);
                }
                break;
        }
    }

    /**
     * 定位回调
     *
     * @param bdLocation
     */
    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        super.baiduLocationBack(bdLocation);
        // A null fix or one without an address counts as failure. With a network it shows the
        // location-failure state (type 2). Without one, type 1 shows the network message.
        if (bdLocation == null || Util.isEmpty(bdLocation.getAddrStr())) {
            if (Util.isNetworkAvailable(getActivity())) {
                nearByError(2);
            } else {
                nearByError(1);
            }
            return;
        }
        city = bdLocation.getCity();
        lat = bdLocation.getLatitude();
        lng = bdLocation.getLongitude();
        String districtName = bdLocation.getDistrict();
        CityDbAdapter cityDbAdapter = new CityDbAdapter(getActivity());
        // The normalized city name is looked up for its code and saved with "市" appended. All
        // values go into the "store_alliance" preferences for other screens to read.
        if (!TextUtils.isEmpty(city)) {
            String name = Util.getCityName(city);
            cityCode = cityDbAdapter.getCityCode(name);  //定位市编码
            PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_city", name + "市");
            PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_loc_cityCode", cityCode);
            PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_loc_latitude", String.valueOf(lat));
            PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_loc_longitude", String.valueOf(lng));
            // Only code "0512" gets a district code. For other cities district keeps whatever
            // value it already had.
            if ("0512".equals(cityCode)) {
                district = Util.SuZhouCode(districtName); //定位区域编码
                PreferenceUtil.saveValue(getActivity(), "store_alliance", "traffic_loc_district", district);
            }
        }
        //重新定位后发送广播，通知城市更新
        if (locRefresh) {
            Intent intent = new Intent(CityRefresh);
            getActivity().sendBroadcast(intent);
        }


        // latLng is kept for the refresh and retry buttons. The search starts before the camera
        // moves to zoom 17 on the same point.
        latLng = new LatLng(lat, lng);
        getPoi(latLng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(17);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
    }

    /**
     * 查询周边公交站点
     *
     * @param latLng
     */
    private void getPoi(LatLng latLng) {
        // One search object is reused for every call and destroyed in onDestroy.
        if (busSearch == null) {
            busSearch = PoiSearch.newInstance();
            busSearch.setOnGetPoiSearchResultListener(busListener);
        }
        // With no fix yet, the user gets a toast and the dialog is hidden instead of a search
        // running.
        if (latLng != null) {
            // Asks for the first page of at most 10 "公交站" results within 500 m of the point.
            busSearch.searchNearby(new PoiNearbySearchOption().keyword("公交站")
                    .location(latLng).pageNum(0).radius(500).pageCapacity(10));
        } else {
            Util.showToast(getActivity(), "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
        }
    }

    OnGetPoiSearchResultListener busListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // activity comes from BaseFragment. A result that arrives after the host is finishing
            // is dropped.
            if (activity.isFinishing()) {
                return;
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> busList = result.getAllPoi();
                // Non-station entries are removed while walking by index, and i-- makes the
                // element that shifted into slot i get checked next. For example, with [station,
                // line, line, station], removing index 1 moves the second line to index 1, which
                // is then checked and removed, and the last station is kept.
                for (int i = 0; i < busList.size(); i++) {
                    PoiInfo poi = busList.get(i);
                    if (poi.type != PoiInfo.POITYPE.BUS_STATION) {
                        busList.remove(i);
                        i--;
                    }
                }
                //苏州没有添加图标
                if (!"0512".equals(cityCode)) {
                    if (firstLoc) {
                        poiInfos.addAll(busList);
                        firstLoc = false;
                    }
                    // The previous overlay is removed first so markers from older searches do not
                    // pile up. The new manager is built from the filtered list.
                    if (baiduOverlayManager != null) {
                        baiduOverlayManager.removeFromMap();
                    }
                    baiduOverlayManager = new TrafficOverlayManager(getActivity(),
                            baiduMap, busList);
                }
                getStations();

            } else {
                // A failed or empty-error search shows the empty or network state.
                nearByError(1);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }
    };

    /**
     * 获取附近站点
     */
    private void getStations() {
        // For "0512" the request always uses the located lat and lng fields, even when this search
        // ran at a dragged map centre. onSuccess then uses mapMove to decide whether the list
        // changes.
        if ("0512".equals(cityCode)) {
            getNearStation(GET_STATION, lat, lng, district);
        } else {
            // For other cities the list is rebuilt only after poiInfos has been captured and when
            // mapMove is true, so a drag leaves the list alone.
            if (!firstLoc && mapMove) {
                getOtherNearStation();
            }
        }

    }

    /**
     * 百度api获取附近的站点
     */
    private void getOtherNearStation() {
        nearStationList.clear();
        if (poiInfos != null && poiInfos.size() > 0) {
            llNearByError.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            for (int i = 0; i < poiInfos.size(); i++) {
                PoiInfo poiInfo = poiInfos.get(i);
                // The returned distance string is scaled by 1000 and floored. For example,
                // "0.2357" becomes 235.7 and then 235.
                String distanceString = SpaceUtil.calDistanceOfTwoPoints(lng, lat, poiInfo.location.longitude,
                        poiInfo.location.latitude);
                double distance = Double.valueOf(distanceString) * 1000.0;
                TrafficNearStationModel nearModel = new TrafficNearStationModel();
                nearModel.setRegion(poiInfo.city);
                nearModel.setName(poiInfo.name);
                nearModel.setLon(poiInfo.location.longitude);
                nearModel.setLat(poiInfo.location.latitude);
                // The POI address is stored as pid. getOtherStationUnderLine later splits it on
                // ';' and searches each piece as a line keyword.
                nearModel.setPid(poiInfo.address);
                // Each row starts with an empty mutable line list that the bus-line callback
                // appends to.
                nearModel.setBusLines(new ArrayList<TrafficNearStationPassLineModel>());
                nearModel.setDistance((int) Math.floor(distance));
                nearStationList.add(nearModel);
            }
            getOtherStationUnderLine();
        } else {
            nearStationAdapter.notifyDataSetChanged();
            nearByError(1);
        }

    }

    /**
     * 根据第一个站点获取经过的线路(最多三条)
     */
    private void getOtherStationUnderLine() {
        // When Util.specialArea(cityCode) holds, the lines for the first station come from the
        // station service instead, and onSuccess handles them under GET_STATION_UNDER_LINE.
        if (Util.specialArea(cityCode)) {
            RequestStationUnderLine line = new RequestStationUnderLine();
            line.city = cityCode;
            line.station = nearStationList.get(0).getName();
            stationImp.getStationUnderLine(GET_STATION_UNDER_LINE, line, this);
        } else {
            if (nearStationList == null || nearStationList.size() <= 0) {
                return;
            }
            TrafficNearStationModel model = nearStationList.get(0);
            String pids = model.getPid();
            String[] pid = null;
            // Without an address the dialog is hidden here. pid stays null, so length is 0 and the
            // loop below does not run.
            if (Util.isEmpty(pids)) {
                nearStationAdapter.notifyDataSetChanged();
                hideInfoProgressDialog();
            } else {
                pid = model.getPid().split(";");
            }
            int length = 0;
            if (pid != null) {
                length = pid.length;
            }
            // At most three pieces are searched. For example, "1路;2路;3路;4路" splits into four
            // pieces, and only the first three are looked up.
            if (length > 3) {
                length = 3;
            }
            for (int i = 0; i < length; i++) {
                // Each piece gets its own PoiSearch, and all of them report to the same listener.
                lineSearch = PoiSearch.newInstance();
                lineSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
                if (Util.isNotEmpty(city) && Util.isNotEmpty(pid[i])) {
                    lineSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(pid[i]));
                } else {
                    nearStationAdapter.notifyDataSetChanged();
                    hideInfoProgressDialog();
                }
            }
        }

    }

    /**
     * 查询线路
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Only the first hit of the city search is used. It must be a bus line for its uid to
            // be passed on to a full bus-line search.
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> lines = poiResult.getAllPoi();
                PoiInfo lineInfo = lines.get(0);
                if (lineInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    // A new BusLineSearch per hit. Its result goes to onGetBusLineSearchListener,
                    // which appends one child row.
                    busLineSearch = BusLineSearch.newInstance();
                    busLineSearch.setOnGetBusLineSearchResultListener(onGetBusLineSearchListener);
                    if (Util.isNotEmpty(city) && Util.isNotEmpty(lineInfo.uid)) {
                        busLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(lineInfo.uid));
                    } else {
                        Util.showToast(getActivity(), "定位失败,请检查是否开启定位权限");
                        hideInfoProgressDialog();
                    }
                } else {
                    nearStationAdapter.notifyDataSetChanged();
                    hideInfoProgressDialog();
                }
            } else {
                nearStationAdapter.notifyDataSetChanged();
                hideInfoProgressDialog();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

    OnGetBusLineSearchResultListener onGetBusLineSearchListener = new OnGetBusLineSearchResultListener() {
        @Override
        public void onGetBusLineResult(BusLineResult busLineResult) {
            List<BusLineResult.BusStation> busStations = busLineResult.getStations();
            if (busStations == null || busStations.isEmpty()) {
                return;
            }
            int length = busStations.size();
            TrafficNearStationPassLineModel lineModel = new TrafficNearStationPassLineModel();
            String lineName = busLineResult.getBusLineName();
            if(Util.isNotEmpty(lineName)){
                // The line name is cut at the first "(", so "1路(A站-B站)" is stored as "1路".
                if(lineName.contains("(")){
                    int index = lineName.indexOf("(");
                    lineModel.lineName = lineName.substring(0,index);
                }else{
                    lineModel.lineName = lineName;
                }
            }
            // The last station of the returned route is taken as the terminus shown for the line.
            lineModel.endPlatName = busStations.get(length - 1).getTitle();
            lineModel.realTimeNo = " ";
            lineModel.lineDirection = busLineResult.getUid();
            // Every line result is added to the first station, because only that station's lines
            // are looked up. Up to three results give up to three children.
            nearStationList.get(0).getBusLines().add(lineModel);
            nearStationAdapter.notifyDataSetChanged();
            expandableListView.expandGroup(0);
            hideInfoProgressDialog();
        }
    };

    @Override
    public void onResume() {
        // The MapView has to receive the fragment's lifecycle calls, so resume and pause are
        // forwarded here.
        mapViewStation.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapViewStation.onPause();
        super.onPause();
    }

    /**
     * The request always names city "0512" and a 500 m radius. x and y take longitude and
     * latitude, and region carries the district code.
     */
    private void getNearStation(int requestId, double lat, double lng, String region) {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        RequestNearStation request = new RequestNearStation();
        request.city = "0512";
        request.x = lng;
        request.y = lat;
        request.distance = 500;
        request.lists = list;
        request.region = region;
        stationImp.getNearStation(requestId, request, this);
    }


    @Override
    public void onSuccess(int requestId, Object object) {
        if (activity.isFinishing()) {
            return;
        }
        switch (requestId) {
            case GET_STATION://站点
                hideInfoProgressDialog();
                try {
                    ResponseNearStation vo = (ResponseNearStation) object;
                    // "00-00" is the success flag. Any other flag shows the server's message as a
                    // toast.
                    if ("00-00".equals(vo.flag)) {
                        if (vo.datas != null && vo.datas.size() > 0) {
                            // When mapMove is true, the reply replaces the list, and only the very
                            // first reply also fills mapStations. When it is false, only
                            // mapStations is replaced. Either way the markers are redrawn from
                            // mapStations, so they show the first load or the latest drag.
                            if (mapMove) {
                                nearStationList.clear();
                                nearStationList.addAll(vo.datas);
                                nearStationAdapter.notifyDataSetChanged();
                                llNearByError.setVisibility(View.GONE);
                                expandableListView.setVisibility(View.VISIBLE);
                                if (firstCome) {
                                    mapStations.clear();
                                    mapStations.addAll(vo.datas);
                                    firstCome = false;
                                }
                                // The first group is expanded only when it already carries lines.
                                if (nearStationList.size() > 0 && nearStationList.get(0).getBusLines() != null
                                        && nearStationList.get(0).getBusLines().size() > 0) {
                                    expandableListView.expandGroup(0);
                                }
                            } else {
                                mapStations.clear();
                                mapStations.addAll(vo.datas);
                            }
                            getSuZhouPoi(mapStations);
                        } else {
                            // An empty reply after a drag shows no error, so the list from the
                            // located position stays visible.
                            if (mapMove) {
                                nearByError(1);
                            }
                        }
                    } else {
                        Util.showToast(getActivity(), vo.msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.toString());
                }
                break;
            case GET_STATION_UNDER_LINE://站点获取线路
                hideInfoProgressDialog();
                ResponseStationAndLineVo line = (ResponseStationAndLineVo) object;
                try {
                    if ("00-00".equals(line.getFlag()) && line.busLines != null
                            && line.busLines.size() > 0) {
                        List<TrafficNearStationPassLineModel> lines = new ArrayList<>();
                        // At most the first three lines are kept, copied into a new list.
                        if (line.busLines.size() > 3) {
                            lines.addAll(line.busLines.subList(0, 3));
                        } else {
                            lines.addAll(line.busLines);
                        }
                        // An empty station list makes get(0) throw here, and the catch below logs
                        // it.
                        nearStationList.get(0).setBusLines(lines);
                        nearStationAdapter.notifyDataSetChanged();
                        expandableListView.expandGroup(0);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.toString());
                }
                break;
        }
    }

    @Override
    public void onException(int requestId) {
        if (activity.isFinishing()) {
            return;
        }
        // Any failed service request shows the empty or network state and hides the dialog.
        nearByError(1);
        hideInfoProgressDialog();

    }

    /**
     * Removes the previous "0512" overlay before a new one is built from the given stations, so
     * redraws do not pile up markers.
     */
    private void getSuZhouPoi(List<TrafficNearStationModel> list) {
        if (suZhouOverlayManager != null) {
            suZhouOverlayManager.removeFromMap();
        }
        //苏州添加站点图层
        suZhouOverlayManager = new SuZhouOverlayManager(getActivity(), baiduMap, list);
    }

    /**
     * 附近站点出错/定位失败
     */
    private void nearByError(int errorType) {
        // Type 1 with a network hides the error block and shows the empty text only if no stations
        // are listed. Without a network it shows the retry message. Any other type shows the
        // location failure. The button text set here is read back by onClick.
        hideInfoProgressDialog();
        llNearByError.setVisibility(View.VISIBLE);
        expandableListView.setVisibility(View.GONE);
        if (errorType == 1) {
            if (Util.isNetworkAvailable(getActivity())) {
                llTrafficError.setVisibility(View.GONE);
                if (nearStationList != null && nearStationList.size() == 0) {
                    tvTrafficEmpty.setVisibility(View.VISIBLE);
                    tvTrafficEmpty.setText("附近暂无公交站台");
                }
            } else {
                llTrafficError.setVisibility(View.VISIBLE);
                tvTrafficEmpty.setVisibility(View.GONE);
                tvTrafficError.setText("您的当前网络不太给力,请稍后再试");
                btnRetryTraffic.setText("重试");
            }
        } else {
            llTrafficError.setVisibility(View.VISIBLE);
            tvTrafficError.setText("定位失败,暂未获取到附近公交站台");
            btnRetryTraffic.setText("重新定位");
        }
    }

    /**
     * 执行属性动画
     *
     * @param target
     * @param fromHeight
     * @param endHeight
     * @param mode
     */
    private void execPropertAnimation(View target, int fromHeight, int endHeight, final int mode) {
        //通过包装类的get方法得到该view的对应属性的初始值
        final ViewWrapper oldWrapper = new ViewWrapper(target);
        //定义一组Keyframe，并放入到属性动画中
        Keyframe kf0 = Keyframe.ofInt(0f, fromHeight);//原百分比，原值
        Keyframe kf1 = Keyframe.ofInt(1f, endHeight);//原百分比，原值
        // ObjectAnimator resolves the property name "height" to ViewWrapper's getHeight and
        // setHeight by reflection, so the animated value goes into the view's top margin.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder
                .ofKeyframe("height", kf0, kf1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(oldWrapper, pvhRotation);
        objectAnimator.setDuration(800);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Mode 1 makes the panel visible before it moves. Mode 0 hides it only after the
                // motion ends.
                if (mode == 1) {
                    llNearBy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //收起时隐藏附近列表
                if (mode == 0) {
                    llNearBy.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        objectAnimator.start();
    }


    /**
     * 属性包装类
     */
    private static class ViewWrapper {
        /**
         * Exposes a view's top margin as an int property named "height" so ObjectAnimator can
         * animate it.
         */
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getHeight() {
            return ((LinearLayout.LayoutParams) mTarget.getLayoutParams()).topMargin;
        }

        public void setHeight(int height) {
            ((FrameLayout.LayoutParams) mTarget.getLayoutParams()).topMargin = height;
            // Changing the layout params object in place does not relayout the view, so a layout
            // pass is requested after each value.
            mTarget.requestLayout();
        }
    }

    /**
     * 显示地图
     */
    private void showMap() {
        // Mode 0 runs the list's top margin from 0 to the map area's height, sliding the list down
        // to show the map. For example, with a 900 px map area the margin goes from 0 to 900 over
        // 800 ms, and then the list is hidden.
        progressAnim(llMapView.getHeight(), 0);
        imgShowNearBy.setVisibility(View.VISIBLE);
        Util.uMengLog(getActivity(), "显示地图", "新站点查询页面");
    }

    /**
     * 显示附近
     */
    private void showNearBy() {
        // Mode 1 runs the margin back from the map height to 0, so the list covers the map. Hiding
        // imgShowNearBy also stops map drags from starting searches, because mapListener checks
        // its visibility.
        progressAnim(llMapView.getHeight(), 1);
        imgShowNearBy.setVisibility(View.GONE);
        Util.uMengLog(getActivity(), "显示附近", "新站点查询页面");
    }

    /**
     * The animation listeners read this field instead of the mode argument, so they see the mode
     * of the most recent progressAnim call.
     */
    private int currentPos;

    /**
     * 附近列表滑动动画
     *
     * @param dis
     * @param mode 显示方式
     */
    public void progressAnim(int dis, final int mode) {
        currentPos = mode;
        ValueAnimator progressTotalAnimator = null;
        if (mode == 0) {
            progressTotalAnimator = ValueAnimator
                    .ofInt(0, dis);
        } else {
            progressTotalAnimator = ValueAnimator
                    .ofInt(dis, 0);
        }
        progressTotalAnimator
                .setDuration(800);
        progressTotalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // llNearBy's params are cast to FrameLayout.LayoutParams, so its parent must be a
                // FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llNearBy.getLayoutParams();
                lp.topMargin = currentValue;
                llNearBy.requestLayout();


            }
        });
        progressTotalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (currentPos == 1) {
                    llNearBy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentPos == 0) {
                    llNearBy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        progressTotalAnimator.start();
    }


    /**
     * 附近站点地图滚动监听
     */
    BaiduMap.OnMapStatusChangeListener mapListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Every overlay is removed while the map moves. Markers come back only when a search
            // started after the movement returns.
            baiduMap.clear();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The new map centre is reverse-geocoded to find its city and district.
            LatLng ll = mapStatus.target;
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // Each movement creates its own GeoCoder, and that GeoCoder is destroyed here
                    // once its result arrives.
                    geoCoder.destroy();
                    if (reverseGeoCodeResult != null
                            && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                        moveCity = addressComponent.city;
                        String district = addressComponent.district;
                        // Searches run only while the map is shown (imgShowNearBy visible), and
                        // mapMove is cleared first so the results change markers, not the list.
                        if (imgShowNearBy.getVisibility() == View.VISIBLE) {
                            mapMove = false;
                            // Inside "苏州市" the station service is asked directly with the centre
                            // and its district code. In the located city a Baidu nearby search
                            // runs at the centre, and any other city is ignored.
                            if("苏州市".equals(moveCity)){
                                String region = Util.SuZhouCode(district);
                                double latitude = ll.latitude;
                                double longitude = ll.longitude;
                                getNearStation(GET_STATION, latitude, longitude, region);
                            }else if(city != null && city.equals(moveCity)){
                                getPoi(ll);
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        // Releases the search objects held in fields and then the MapView.
        super.onDestroy();
        if (busLineSearch != null) {
            busLineSearch.destroy();
        }
        if (busSearch != null) {
            busSearch.destroy();
        }
        if (lineSearch != null) {
            lineSearch.destroy();
        }
        mapViewStation.onDestroy();
    }


}
