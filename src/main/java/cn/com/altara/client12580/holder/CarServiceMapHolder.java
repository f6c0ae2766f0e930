/*
 * Shows the user's position on a Baidu map inside a recycler item, with the address text beside
 * it. bindView reads the last fix cached in BaiduLocationService, fills tvAddress and converts the
 * coordinates with CoordTransf.bd_decrypt. It then calls initMapView, which sets up the map, a
 * GeoCoder and a LocationClient and drops a marker at the converted point. Fresh fixes reach
 * MyLocationListener, which rewrites the address and calls showMyLocationOnMap again. That method
 * stops a started client after placing a marker, including on the call made right after start in
 * initMapView.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.CarServiceActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.Coord;
import cn.com.altara.client12580.widget.CoordTransf;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class CarServiceMapHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvDetail)
    TextView tvDetail;
    @Bind(R.id.tvDao)
    TextView tvDao;

    /**
     * Map controller taken from bmapView in initMapView; it is null until the first bind, so
     * showMyLocationOnMap and the map click listener depend on initMapView having run.
     */
    private BaiduMap mBaiduMap;
    private GeoCoder mSearch; // 地址编码与反编码搜索
    private MyLocationListener myListener;
    private LocationClient mLocClient;    //百度定位接口
    private BitmapDescriptor myBitmap;
    private String tempAddress = "";

    private CarServiceActivity content;
    /**
     * Coordinates as returned by CoordTransf.bd_decrypt; they stay 0.0 when no successful fix is
     * cached, and initMapView then places the marker at (0, 0).
     */
    private double myLatitude;
    private double myLongitude;

    /**
     * Inflates the item layout without attaching it to the parent, so the RecyclerView can add it
     * itself; the result is meant for the constructor.
     */
    public static View getCurrentView(ViewGroup currentView, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_car_service_map, currentView, false);
    }

    public CarServiceMapHolder(Context context, View itemView) {
        super(context, itemView);
        // The cast requires the holder to be created with a CarServiceActivity as context; any
        // other Context throws ClassCastException here.
        content = (CarServiceActivity) context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(context.getApplicationContext());

        // Both checks below use the shared cached fix: the address also needs a non-empty
        // province, while the coordinates need only a successful fix.
        BDLocation bdLocation = BaiduLocationService.bdLocation;
        if (Util.isLocationSuccess(bdLocation) && Util.isNotEmpty(bdLocation.getProvince())) {
            // Parts are joined with no separator, so province, city, district and street appear as
            // one continuous string.
            tvAddress.setText(bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet());
            tempAddress = bdLocation.getAddrStr();
        }
        if (Util.isLocationSuccess(bdLocation)) {
            Coord coord = CoordTransf.bd_decrypt(bdLocation.getLatitude(), bdLocation.getLongitude());
            myLatitude = coord.getLat();
            myLongitude = coord.getLon();
        }

        initMapView();

    }

    /**
     * Zooms to level 16 and hooks the click listener on every call. It creates the GeoCoder and
     * the LocationClient only when they are still null, so repeated binds reuse them, while start
     * runs on each bind.
     */
    private void initMapView() {
        bmapView.showZoomControls(false);
        // 获取地图控制器
        mBaiduMap = bmapView.getMap();
        //设置地图的放大级别
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setOnMapClickListener(setOnMapClickListener);
        //newInstance实例化一个地理编码查询对象
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(listener);
        }
        //初始化百度定位监听
        if (mLocClient == null) {
            mLocClient = new LocationClient(context);
            // Options are applied before the listener is registered and before start, so the first
            // fix already uses them.
            setLocOption(mLocClient);
            myListener = new MyLocationListener();
            mLocClient.registerLocationListener(myListener);
        }
        mLocClient.start();
        // Marks the cached fix; because showMyLocationOnMap stops a client that reports started,
        // this call can end the request just begun above.
        showMyLocationOnMap(new LatLng(myLatitude, myLongitude));
    }

    @OnClick({R.id.imgBar, R.id.imgSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBar:
                break;
            case R.id.imgSearch:
                break;
        }
    }

    /**
     * Recenters on newLoc, adds a marker with the my-position icon and stops a running location
     * client, which makes each client start effectively a single request. Every call adds a new
     * overlay, and earlier markers are not removed here.
     */
    private void showMyLocationOnMap(LatLng newLoc) {
        if (newLoc != null) {
            try {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(newLoc));
                myBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_mypos_icon);
                //构建Marker图标
                OverlayOptions option = new MarkerOptions().position(newLoc).icon(myBitmap);
                mBaiduMap.addOverlay(option);
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 配置定位参数
     *
     * @param mLocationClient 百度定位实例
     */
    private void setLocOption(LocationClient mLocationClient) {
        // GPS is enabled, "all" asks for full address fields so getProvince and the rest are
        // filled, and results come in bd09ll; 1000 ms is the smallest interval the note above
        // allows for periodic location.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation locData) {

            // A failed fix stops the client and draws nothing. A successful fix redraws the
            // address and marker, and the marker call stops the client in turn.
            if (!Util.isLocationSuccess(locData)) {
                Util.showToast(context, "获取位置信息失败");
                mLocClient.stop();
            } else {
                if (Util.isNotEmpty(locData.getProvince()))
                    tvAddress.setText(locData.getProvince() + locData.getCity() + locData.getDistrict() + locData.getStreet());
                else {
                    tvAddress.setText("获取位置信息失败");
                }
                // Uses the raw fix coordinates, without the bd_decrypt conversion that bindView
                // applies to the cached fix.
                showMyLocationOnMap(new LatLng(locData.getLatitude(), locData.getLongitude()));
            }
        }
    }

    /**
     * 地址编码与反编码监听
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //地址编码监听
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
            Toast.makeText(context, result.getLocation() + "LLL", Toast.LENGTH_SHORT).show();
        }

        //反编码监听
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Shows the reverse-geocoded address in a long toast, or an apology text when the
            // result is null or carries an error code.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, result.getAddress(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 地图监听事件
     */
    BaiduMap.OnMapClickListener setOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning false leaves POI taps unconsumed by this listener.
            return false;
        }

        @Override
        public void onMapClick(LatLng latLng) {
            // Tapping empty map area closes any info window currently shown.
            mBaiduMap.hideInfoWindow();
        }
    };


}
