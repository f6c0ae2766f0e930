/*
 * Places one marker for each shop with valid Baidu coordinates on a map and opens a shop popup
 * when a marker is tapped. The constructor builds the marker options, registers itself as the
 * map's marker click listener and adds the markers to the map. Each marker's title holds the
 * shop's index in shopList, and a tap is traced back to its shop through that index.
 */
package cn.com.altara.client12580.mapabc;

import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidumap.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class BaiduOverlayManager extends OverlayManager {
	private String LOG_TAG = "BaiduOverlayManager";

	private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
	private List<Shop> shopList = new ArrayList<Shop>();
	public PopPoiBaidu popPoi; // 浮出窗
	// 查询结果 从一个位置 移动到下一个位置时的情况先 设为false
	private boolean isSetPosition = false;
	/** 定义并初始化是否团购 */
	private boolean isTuan = false;

	BaiduMap baiduMap;

	BitmapDescriptor shopBitmap;

	public BaiduOverlayManager(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public BaiduOverlayManager(BaiduMap baiduMap, List<Shop> _shopList, BitmapDescriptor bitmap, PopPoiBaidu popPoi) {
		super(baiduMap);
		this.shopList = _shopList;
		this.baiduMap = baiduMap;
		this.shopBitmap = bitmap;


		this.popPoi = popPoi;
		initOverlayOptions();
	}

	// 为坐标有效的门店生成覆盖物并添加到地图，标题为门店下标
	private void initOverlayOptions() {
		OverlayOptions options = null;
		for (int i = 0; i < shopList.size(); i++) {
			LogUtil.e(LOG_TAG, "baidulat = " + shopList.get(i).baidulat + ",baidulon = " + shopList.get(i).baidulon);
			// Shops with NaN coordinates get no marker, but titles still use the shopList index.
			// With shops 0, 1 and 2, where 1 is NaN, the markers are titled "0" and "2", and
			// tapping "2" opens shopList.get(2).
			if (!Double.isNaN(shopList.get(i).baidulat) && !Double.isNaN(shopList.get(i).baidulon)) {
				options = new MarkerOptions().position(new LatLng(shopList.get(i).baidulat, shopList.get(i).baidulon))
						.icon(shopBitmap).title(i + "");
				optionsList.add(options);
			}
		}
		baiduMap.setOnMarkerClickListener(this);
		addToMap();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return optionsList;
	}

	public void setData(List<OverlayOptions> optionsList) {
		this.optionsList = optionsList;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		if (!isSetPosition) {
			if (isTuan) {
				popPoi.dismissPopView();
			} else {
				if (Util.isNotEmpty(arg0.getTitle())) {
					// Titles built in initOverlayOptions are decimal shopList indexes, so parsing
					// recovers the tapped shop.
					int i = Integer.parseInt(arg0.getTitle());
					initShopView(i);
				}
				LogUtil.i("point", arg0.getPosition().latitude + "," + arg0.getPosition().longitude);
			}
		}
		// Returns true in every branch, so the tap is reported as handled.
		return true;
	}

	private void initShopView(int i) {// 点Marker弹出门店泡泡通用方法
		Shop shop = shopList.get(i);
		popPoi.showPopViewInPoi(new LatLng(shopList.get(i).baidulat, shopList.get(i).baidulon), shop);
	}

	@Override
	public boolean onPolylineClick(Polyline arg0) {
		return false;
	}

}
