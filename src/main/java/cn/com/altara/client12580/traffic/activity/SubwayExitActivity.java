/*
 * Shows a named subway station's exits as markers on a map centred on that station. initView reads
 * the name and coordinates from the intent, sends an exit query around that point through the
 * presenter, and animates the map there. onSuccess turns each returned exit into a marker built
 * from a custom view. Responses are matched by the GET_EXIT_INFO request id, and this is the only
 * id handled.
 */
package cn.com.altara.client12580.traffic.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.RequestSubwayExitVo;
import cn.com.altara.client12580.traffic.model.ResponseSubwayExitVo;
import cn.com.altara.client12580.traffic.model.SubwayExitModel;
import cn.com.altara.client12580.traffic.presenter.SubwayPresenterImp;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SubwayPoiLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SubwayExitActivity extends BaseActivity implements HttpTaskListener {
    @Bind(R.id.mapViewSubway)
    MapView mapViewSubway;
    private final int GET_EXIT_INFO = 1;
    private List<SubwayExitModel> exitModels;
    private String name;
    private SubwayPresenterImp subwayImp;
    private BaiduMap baiduMap;
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_exit);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        name = getIntent().getStringExtra("name");
        // Missing coordinates default to 0, and both the query and the map centre then use that
        // value.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        setHeadTitle(name + "出口");
        mapViewSubway.showZoomControls(false);
        baiduMap = mapViewSubway.getMap();
        exitModels = new ArrayList<SubwayExitModel>();
        subwayImp = new SubwayPresenterImp();
        // The query asks for types 1 through 4 within a distance of "500", which is passed as a
        // string.
        List<Integer> type = new ArrayList<Integer>();
        type.add(1);
        type.add(2);
        type.add(3);
        type.add(4);
        RequestSubwayExitVo vo = new RequestSubwayExitVo();
        vo.distance = "500";
        vo.lat = lat;
        vo.lng = lng;
        vo.typeList = type;
        subwayImp.getSubwayExit(GET_EXIT_INFO, vo, this);
        // Centres the map on the station at zoom level 19 with an animated move, independent of
        // whether the exit query has answered.
        MapStatusUpdate MSU = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 19);
        baiduMap.animateMapStatus(MSU);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case GET_EXIT_INFO:
                ResponseSubwayExitVo exitVo = (ResponseSubwayExitVo) object;
                // Any flag other than "00-00" shows exitVo.msg as a toast and adds no markers.
                if (exitVo.flag.equals("00-00")) {
                    if (exitVo.data != null) {
                        // New exits are appended to exitModels, and the loop then walks the whole
                        // list, adding a marker for every exit collected so far.
                        exitModels.addAll(exitVo.data.content);
                        for (SubwayExitModel model : exitModels) {
                            LatLng poiLatLng = new LatLng(model.getLat(), model.getLon());
                            SubwayPoiLayout poi = new SubwayPoiLayout(this, model);
                            // Each exit's SubwayPoiLayout is rendered into a bitmap so the marker
                            // shows that layout.
                            BitmapDescriptor marker = BitmapDescriptorFactory.fromView(poi);
                            // anchor(0f, 1f) places the bitmap's bottom-left corner on the exit's
                            // coordinates.
                            MarkerOptions option = new MarkerOptions().position(poiLatLng).icon(marker).anchor
                                    (0f, 1f);
                            baiduMap.addOverlay(option);
                        }
                    }
                } else {
                    Util.showToast(SubwayExitActivity.this, exitVo.msg);
                }
                break;
        }
    }

    @Override
    public void onException(int requestId) {

    }
}
