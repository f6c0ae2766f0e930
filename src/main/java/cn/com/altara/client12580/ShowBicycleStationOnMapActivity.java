/*
 * Shows bike stations on a map around a search centre and reloads them as that centre moves. The
 * first centre comes from the intent's selectPoint or, failing that, from the first location fix.
 * Each new centre, whether from a finished pan or zoom or from the locate button, is
 * reverse-geocoded to a city name. CityDbAdapter turns that name into a region code, and
 * requestData sends the centre and the code to the bike query endpoint. onSuccess redraws the
 * overlay, and tapping a marker opens a walking route from the user's position to that station.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.mapabc.BicycleStationOverlay;
import cn.com.altara.client12580.model.BicycleStationModel;
import cn.com.altara.client12580.model.InputBicyleModel;
import cn.com.altara.client12580.model.OutputBicycleData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:
 * 显示自行车站点的地图Activity
 */
public class ShowBicycleStationOnMapActivity extends BaseActivity implements BaiduLocationBackListener, HttpTaskListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    /**
     * Request id handed to every HttpTask; onSuccess does not look at the id it receives.
     */
    private final int REQUEST_BICYCLE_DATA = 100;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Latest user position, first from the LATLNG extra and then from every location fix; it is
     * the start point for walking routes.
     */
    private LatLng myLocation;
    private HttpTask httpTask;
    private List<BicycleStationModel> bicycleList = new ArrayList<BicycleStationModel>();
    private BicycleStationOverlay overlay;
    private CityDbAdapter cityDbAdapter = null;
    private String cityName;
    private String cityId;
    private GeoCoder geoCoder;
    /**
     * Current search centre. It is static, so every instance of this activity shares it and it
     * keeps its value after an instance finishes.
     */
    public static LatLng selectPoint;
    /**
     * True until the first successful response has fitted the map to the stations; later responses
     * redraw markers without moving the camera, so the user's own panning is kept.
     */
    private boolean isInit = true;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bicycle_station_map);
        initView();
        initData();
    }

    /**
     * Builds the map, overlay, location service and listeners. At this point bicycleList is still
     * the empty list from its field initializer, so the overlay block draws nothing; initData
     * repeats those steps once the intent's list has been read.
     */
    private void initView() {
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        overlay = new BicycleStationOverlay(baiduMap, this);
        LocationClientOption option = new LocationClientOption();
        // Requests fixes in bd09ll coordinates every 1000 ms, each one delivered to
        // baiduLocationBack through startLocationService.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mapView.showZoomControls(false);            //设置缩放按钮是否可见
        mapView.removeViewAt(1);
        startLocationService(this, option);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17f).build()));
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        if (bicycleList != null) {
            overlay.removeFromMap();
            overlay.setData(bicycleList);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        findViewById(R.id.imgMyLocate).setOnClickListener(this);
    }

    /**
     * Reads the title, the initial station list, the city and the points from the intent, then
     * opens the city database that onGetReverseGeoCodeResult needs later.
     */
    private void initData() {
        String title = getIntent().getStringExtra("title");
        if (Util.isNotEmpty(title)) {
            setHeadTitle(title);
        } else {
            setHeadTitle("附近自行车点");
        }
        // This unchecked cast gives null when the extra is absent, which is why later code
        // null-checks bicycleList and onSuccess recreates it.
        bicycleList = (List<BicycleStationModel>) getIntent().getSerializableExtra("BicycleStationList");
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
            cityDbAdapter.open();
        }
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("CITY");
        selectPoint = getIntent().getParcelableExtra("selectPoint");
        myLocation = getIntent().getParcelableExtra("LATLNG");
        overlay.setMyLocation(myLocation);
        if (bicycleList != null) {
            overlay.removeFromMap();
            overlay.setData(bicycleList);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        // With a centre given by the caller, the map moves there and loads at once; otherwise
        // loading waits for the first location fix.
        if (selectPoint != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(selectPoint));
            requestData();
        }
    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        overlay.setMyLocation(myLocation);
        if (selectPoint == null) {
            selectPoint = myLocation;
            searchGeo();
            // Refits the overlay through the handler only on the fix that sets the search centre.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Handler created with the activity, so message 1 refits the overlay on the thread that built
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (overlay != null) {
                        overlay.zoomToSpan();
                    }
                    break;
            }
        }
    };

    /**
     * Cancels any earlier task before starting a new one for the current centre. The request
     * carries the centre, the city id, a len of "1000", the verify string and the stored SID.
     */
    private void requestData() {
        if (httpTask != null) {
            httpTask.cancel(true);
        }
        httpTask = new HttpTask(REQUEST_BICYCLE_DATA, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        InputBicyleModel inputMode = new InputBicyleModel();
        if (selectPoint != null) {
            inputMode.setLat(selectPoint.latitude);
            inputMode.setLng(selectPoint.longitude);
        }
        inputMode.setCityId(cityId);
        inputMode.setLen("1000");

        // Before Honeycomb, execute already ran tasks on a thread pool; from Honeycomb on it runs
        // them one after another, so the pool executor is named explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            httpTask.execute("http://bike.example:8080/client_new/v1/bike/queryspecificdistance",
                    inputMode.toJSONString(), kw, sid);
        } else {
            httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://bike.example:8080/client_new/v1/bike/queryspecificdistance",
                    inputMode.toJSONString(), kw, sid);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (!isFinishing()) {
            OutputBicycleData outputBicycleData = JSON.parseObject(jsonObject.toString(), OutputBicycleData.class);
            if (outputBicycleData != null && outputBicycleData.getDatas() != null) {
                if (bicycleList == null) {
                    bicycleList = new ArrayList<BicycleStationModel>();
                }
                bicycleList.clear();
                bicycleList.addAll(outputBicycleData.getDatas());
            }
            if (bicycleList != null) {
                overlay.removeFromMap();
                overlay.setData(bicycleList);
                overlay.addToMap();
                if (isInit) {
                    overlay.zoomToSpan();
                    isInit = false;
                }
            }
        }
    }

    @Override
    public void onException(int id){

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(this, WalkingRouteActivity.class);
        BicycleStationModel model = (BicycleStationModel) marker.getExtraInfo().getSerializable("BicycleStationModel");
        if (model != null && myLocation != null) {
            intent.putExtra("startPoint", myLocation);
            intent.putExtra("endPoint", marker.getPosition());
            intent.putExtra("PartName", model.getPartName());
            intent.putExtra("PartNum", model.getPartnum());
            intent.putExtra("PartDistance", model.getDistance());
            intent.putExtra("UseNum", model.getUsenum());
            intent.putExtra("isCollection", model.isCollection());
            intent.putExtra("CityId", model.getCityId());
            intent.putExtra("PartId", model.getPartId());
            intent.putExtra("isFromFav", false);
            intent.putExtra("isShowDistance", getIntent().getBooleanExtra("isShowDistance", false));
            intent.putExtra("needTask", true);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        selectPoint = mapStatus.bound.getCenter();
        searchGeo();
    }

    /**
     * The geocoder answers asynchronously through onGetReverseGeoCodeResult, which calls
     * requestData.
     */
    private void searchGeo() {
        if (selectPoint != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(selectPoint));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult != null && !Util.isEmpty(reverseGeoCodeResult.getAddress())
                && reverseGeoCodeResult.getPoiList() != null) {
            cityName = reverseGeoCodeResult.getAddressDetail().city;
            String searchCity = cityName;
            if (searchCity.endsWith("市")) {
                searchCity = searchCity.substring(0, searchCity.length() - 1);
            }
            cityId = cityDbAdapter.getCityRegionCode(searchCity);
            requestData();
        }
    }

    /**
     * Recentres on the last fix and searches there, or shows a toast if no fix has arrived yet.
     */
    private void moveToMyLocation() {
        if (myLocation != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
            selectPoint = myLocation;
            searchGeo();
        } else {
            showToast("您还没有定位到位置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMyLocate:
                moveToMyLocation();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
