/*
 * Shows a walking route on a Baidu map from the start point passed in the intent to a bike
 * station, with the station's borrow and park counts and a favourite toggle. onCreate runs
 * initView, then initData, then the optional daily-task report, and that order matters. initView
 * builds the map, search and text views that initData fills, and initData sets kw and sid, which
 * every HttpTask sends. initData starts the walking search, and onGetWalkingRouteResult draws the
 * overlay that the first later location fix re-zooms once through the handler. A favourite tap
 * disables the button and sends a collect or uncollect request. onSuccess or onException
 * re-enables the button, and a successful reply flips the stored favourite state and the header
 * icon.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BicycleStationModel;
import cn.com.altara.client12580.model.InputFavStation;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.BicycleStationPoiLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidumap.overlayutil.WalkingRouteOverlay;

import org.json.JSONObject;

public class WalkingRouteActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduLocationBackListener, HttpTaskListener {

    private BaiduMap baiduMap;
    private MapView mapView;
    private TextView tv_bicycle_num, tv_station_num;
    private RoutePlanSearch searchRoute = null;
    private LatLng startPoint, endPoint, myLocation;
    private BicycleStationModel bicycleStationModel = new BicycleStationModel();
    private HttpTask favHttpTask, routeTask;
    /**
     * The two favourite ids and TASK_ROUTE (1) must stay distinct, because onSuccess and
     * onException choose their branch by this id alone.
     */
    private final int REQUEST_FAV = 101;
    private final int REQUEST_UNFAV = 102;
    private LinearLayout imgCollect;
    private String kw, sid;
    /**
     * Null until a walking search succeeds; the location callback and the handler check it before
     * zooming.
     */
    private WalkingRouteOverlay overlay;//路径规划图层
    private boolean isShowDistance = false;
    private final int TASK_ROUTE = 1;
    private boolean isNeedTask = true;
    /**
     * Makes the location-driven zoomToSpan happen at most once per activity instance.
     */
    private boolean isZoomedToRoute = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_route);
        setHeadTitle("路径规划");
        initView();
        initData();
        if (isNeedTask && AccountInfo.isLogon) {
            requestComplete();
        }
    }

    private void initView() {
        // Defaults to false, so the daily-task report is sent only when the caller asks for it and
        // the user is logged on.
        isNeedTask = getIntent().getBooleanExtra("needTask", false);
        imgCollect = (LinearLayout) findViewById(R.id.teambuy_share);
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Asks the location service for a new fix about every 1000 ms, so baiduLocationBack runs
        // repeatedly, not once.
        option.setScanSpan(1000);
        mapView.showZoomControls(false);//不显示ZoomControl
        mapView.removeViewAt(1);//去掉百度logo
        // 初始化搜索模块，注册事件监听
        searchRoute = RoutePlanSearch.newInstance();
        searchRoute.setOnGetRoutePlanResultListener(this);
        //开启定位服务
        startLocationService(WalkingRouteActivity.this, option);
        baiduMap.setMyLocationEnabled(true);
        tv_bicycle_num = (TextView) findViewById(R.id.tv_bicycle_num);
        tv_station_num = (TextView) findViewById(R.id.tv_station_num);
        findViewById(R.id.imgMyLocate).setOnClickListener(this);
        findViewById(R.id.teambuy_share).setOnClickListener(this);
    }

    private void initData() {
        isShowDistance = getIntent().getBooleanExtra("isShowDistance", false);
        bicycleStationModel.setCollection(getIntent().getBooleanExtra("isCollection", false));
        bicycleStationModel.setUsenum(getIntent().getStringExtra("UseNum"));
        bicycleStationModel.setPartName(getIntent().getStringExtra("PartName"));
        bicycleStationModel.setPartnum(getIntent().getStringExtra("PartNum"));
        bicycleStationModel.setDistance(getIntent().getStringExtra("PartDistance"));
        bicycleStationModel.setCityId(getIntent().getStringExtra("CityId"));
        bicycleStationModel.setPartId(getIntent().getStringExtra("PartId"));
        startPoint = getIntent().getParcelableExtra("startPoint");
        endPoint = getIntent().getParcelableExtra("endPoint");
        // Seeded with the start point so the locate button has a target before the first real fix
        // arrives.
        myLocation = getIntent().getParcelableExtra("startPoint");

        // Both points are required to plan a route; if either extra is missing the screen shows an
        // error toast and closes.
        if (startPoint != null && endPoint != null) {
            tv_bicycle_num.setText("可借：" + bicycleStationModel.getUsenum() + "辆");
            tv_station_num.setText("可停：" + bicycleStationModel.getPartnum() + "辆");

            String title = bicycleStationModel.getPartName();//拿到站点名字
            if (!Util.isEmpty(title)) {
                setHeadTitle(title);
            } else {
                setHeadTitle("路径规划");
            }
            //初始化路径规划
            WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption();
            PlanNode planStart = PlanNode.withLocation(startPoint);
            PlanNode planEnd = PlanNode.withLocation(endPoint);
            walkingRoutePlanOption.from(planStart).to(planEnd);
            searchRoute.walkingSearch(walkingRoutePlanOption);
            // The header icon starts from the isCollection extra; receiveFavRsp keeps it in step
            // afterwards.
            if (!bicycleStationModel.isCollection()) {
                setRightImage(R.drawable.icon_bicycle_not_fav);
            } else {
                setRightImage(R.drawable.icon_fav);
            }
            // kw and sid become the last two arguments of both favourite and daily-task requests;
            // sid falls back to an empty string when no preference is stored.
            kw = Util.getVerifyString();
            sid = PreferenceUtil.getValue(WalkingRouteActivity.this, "store_alliance", "SID",  "");
        } else {
            Util.showToast(WalkingRouteActivity.this, "数据异常");
            finish();
        }
    }


    /**
     * Cancels any pending favourite task first, so only the newest request can deliver a reply.
     * The current favourite state selects both the task id and the URL. For example, an
     * uncollected station gets REQUEST_FAV and the collection URL.
     */
    private void requestFav() {
        if (favHttpTask != null) {
            favHttpTask.cancel(true);
        }
        if (!bicycleStationModel.isCollection()) {//收藏
            favHttpTask = new HttpTask(REQUEST_FAV, this);
        } else {
            favHttpTask = new HttpTask(REQUEST_UNFAV, this);
        }
        InputFavStation inputMode = new InputFavStation();
        inputMode.setCityId(bicycleStationModel.getCityId());
        inputMode.setStationId(bicycleStationModel.getPartId());
        String requestUrl = "http://portal.example:8080/client_new/v1/bike/collection";
        if (bicycleStationModel.isCollection()) {//已收藏取消收藏
            requestUrl = "http://portal.example:8080/client_new/v1/bike/uncollection";
        }
        // Before Honeycomb, execute is used. Later versions run on the shared thread pool so this
        // task does not queue behind other AsyncTasks on the serial default executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            favHttpTask.execute(requestUrl, inputMode.toJSONString(), kw, sid);
        } else {
            favHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl, inputMode.toJSONString(), kw, sid);
        }
    }

    /**
     * isFav comes from the request id, not from the current state. When mallUserId is empty it
     * only calls doLogin and leaves the state and icon unchanged.
     */
    private void receiveFavRsp(JSONObject jsonObject, boolean isFav) {
        if (Util.isEmpty(AccountInfo.mallUserId)) {
            doLogin();
        } else {
            hideInfoProgressDialog();
            OutBaseVo outBaseVo = JSON.parseObject(jsonObject.toString(), OutBaseVo.class);
            // Only the flag "00-00" counts as success; any other flag shows the server's message
            // and keeps the old state.
            if ("00-00".equals(outBaseVo.getFlag())) {
                if (isFav) {
                    showToast("收藏成功");
                } else {
                    showToast("已取消收藏");
                }
                // The state is inverted instead of set from isFav; the next tap then picks the
                // opposite request.
                bicycleStationModel.setCollection(!bicycleStationModel.isCollection());
                if (!bicycleStationModel.isCollection()) {
                    setRightImage(R.drawable.icon_bicycle_not_fav);
                } else {
                    setRightImage(R.drawable.icon_fav);
                }
            } else {
                showToast(outBaseVo.getMsg());
            }
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null result shows the toast and returns at once. A non-null result with an error shows
        // the toast and then skips drawing below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(WalkingRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            overlay = new MyWalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            // Only the first returned route line is drawn, and the overlay also handles marker
            // clicks on the map.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }


    @Override
    public void baiduLocationBack(BDLocation location) {
        // Direction is fixed at 100 and does not come from the fix. Accuracy, latitude and
        // longitude are taken from the location.
        MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Each fix replaces myLocation, so the locate button always centres on the newest
            // known position.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            baiduMap.setMyLocationData(locData);
            // A fix that arrives before the route is drawn is skipped here. The first fix after
            // the overlay exists posts message 1 so the handler zooms to the route span once more.
            if (!isZoomedToRoute && overlay != null) {
                isZoomedToRoute = true;
                handler.sendEmptyMessage(1);
            }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive while the activity is finishing are dropped, so no views or dialogs
        // are touched after close.
        if (!isFinishing()) {
            imgCollect.setEnabled(true);
            hideInfoProgressDialog();
            switch (id) {
                case REQUEST_FAV:
                    receiveFavRsp(jsonObject, true);
                    break;
                case REQUEST_UNFAV:
                    receiveFavRsp(jsonObject, false);
                    break;
                // The daily-task reply is accepted but not used.
                case TASK_ROUTE:
                    break;
            }
        }
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            imgCollect.setEnabled(true);
            hideInfoProgressDialog();
            // Daily-task failures stay silent; only favourite requests show the network-error
            // toast.
            if (id != TASK_ROUTE) {
                showToast("您的当前网络不给力，请稍后尝试");
            }
        }
    }

    @Override
    public void onPause() {
        if(mapView!=null){
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(mapView!=null){
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The MapView gets the same lifecycle calls as the activity, and the route search is
        // released with it.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (searchRoute != null) {
            searchRoute.destroy();
        }
        super.onDestroy();
    }

    /**
     * Overrides only the two end markers; the rest of the drawing is left to WalkingRouteOverlay.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
       @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        /**
         * Renders a BicycleStationPoiLayout from the current station model and the distance flag
         * into a bitmap, so the destination marker shows station data, not a plain icon.
         */
        @Override
        public BitmapDescriptor getTerminalMarker() {
            BicycleStationPoiLayout poiLayout = new BicycleStationPoiLayout(WalkingRouteActivity.this, bicycleStationModel, isShowDistance);
            return BitmapDescriptorFactory.fromView(poiLayout);
        }
    }

    /**
     * Recentres the map on the last known position without changing the zoom level.
     */
    private void moveToMyLocation() {
        if (myLocation != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
        } else {
            showToast("您还没有定位到位置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The button stays disabled until onSuccess or onException re-enables it, which
            // prevents overlapping favourite requests.
            case R.id.teambuy_share://收藏或取消收藏
                imgCollect.setEnabled(false);
                requestFav();
                break;
            case R.id.imgMyLocate:
                moveToMyLocation();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
    /**
     * Handles only message 1, sent once from baiduLocationBack, and re-fits the route if an
     * overlay exists.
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

                default:
                    break;
            }
        }
    };
    /**
     * Re-checks the logon flag, cancels any earlier report and posts {"type":"5"} to the
     * daily-task endpoint. Any exception, such as a JSONException from put, is logged and
     * swallowed.
     */
    private void requestComplete() {
        if (AccountInfo.isLogon) {
            try {
                if (routeTask != null) {
                    routeTask.cancel(true);
                }
                routeTask = new HttpTask(TASK_ROUTE, this);
                JSONObject object = new JSONObject();
                object.put("type", "5");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    routeTask.execute("http://portal.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid);
                } else {
                    routeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid);
                }
            } catch (Exception e) {
                LogUtil.e("WalkingRouteActivity", e.toString());
            }
        }
    }
}
