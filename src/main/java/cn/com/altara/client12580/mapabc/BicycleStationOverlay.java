/*
 * Turns a list of bicycle stations into map markers and can zoom the map to fit them. setData
 * copies the stations into an internal list. getOverlayOptions builds one marker for each non-null
 * station, with its index and model attached in an extras bundle. zoomToSpan frames all the
 * station positions. Each position is parsed from the station's latitude and longitude strings on
 * first use and cached on the model, so later calls reuse it.
 */
package cn.com.altara.client12580.mapabc;

import android.content.Context;
import android.os.Bundle;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BicycleStationModel;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自行车站点的Overlay层
 */
public class BicycleStationOverlay extends OverlayManager {
    BaiduMap baiduMap = null;
    /**
     * The overlay owns this list: setData copies into it rather than keeping the caller's list.
     */
    private List<BicycleStationModel> bicycleStationList = new ArrayList<BicycleStationModel>();
    private Context context;
    private LatLng myLocation; // 当前位置

    public BicycleStationOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.baiduMap = baiduMap;
        this.context = context;
    }

    public LatLng getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(LatLng myLocation) {
        this.myLocation = myLocation;
    }

    public void setData(List<BicycleStationModel> bicycleStationList) {
        this.bicycleStationList.clear();
        // A null argument leaves the overlay empty instead of failing.
        if (bicycleStationList != null) {
            this.bicycleStationList.addAll(bicycleStationList);
        }

    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (bicycleStationList == null || bicycleStationList.size() == 0) {
            // Returns null, not an empty list, when there are no stations.
            return null;
        } else {
            List<OverlayOptions> makerList = new ArrayList<OverlayOptions>();
            for (int i = 0; i < bicycleStationList.size(); i++) {

                BicycleStationModel bsm = bicycleStationList.get(i);
                if (bsm != null) {
                    Bundle bundle = new Bundle();
                    // The index counts null entries that got no marker, so indexes can skip
                    // values; a null at position 1 gives markers indexed 0 and 2.
                    bundle.putInt("index", i);
                    bundle.putSerializable("BicycleStationModel", bsm);
                    MarkerOptions marker = new MarkerOptions();
                    BitmapDescriptor markermap = BitmapDescriptorFactory.fromResource(R.drawable.poi_bicycle);
                    marker.icon(markermap);
                    if(bsm.getPosition()==null) {
                        // Each station is parsed only once; latitude or longitude text that is not
                        // numeric throws NumberFormatException.
                        LatLng llA = new LatLng(Double.parseDouble(bsm.getLat()), Double.parseDouble(bsm.getLng()));
                        bsm.setPosition(llA);
                    }
                    marker.position(bsm.getPosition());
                    marker.extraInfo(bundle);
                    makerList.add(marker);
                }
            }
            return makerList;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so taps are not consumed here.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline arg0) {

        return false;
    }

    /**
     * 缩放地图以显示全部站点
     */
    @Override
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        if (bicycleStationList.size() > 0) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (BicycleStationModel o : bicycleStationList) {
                // instanceof is false for null entries, so they are skipped. Positions are filled
                // in by getOverlayOptions, so call this only after the markers are built.
                if (o instanceof BicycleStationModel) {
                    b.include(o.getPosition());
                }
            }
            LatLngBounds bounds = b.build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }
}
