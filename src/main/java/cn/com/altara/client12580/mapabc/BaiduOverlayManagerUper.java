/*
 * Shows shop markers on a map with one shop highlighted and moves the highlight to whichever
 * marker is tapped. At construction, shops whose name matches the given name get the selected icon
 * and the rest get the normal one. On each tap the option list is rebuilt with the tapped index
 * selected and re-added to the map, and the shop popup is shown. Every tap also sets isClick on
 * the owning CarShopListBaiduMap. Each marker's title is its shop's index in shopList, which links
 * taps back to shops.
 */
package cn.com.altara.client12580.mapabc;

import cn.com.altara.client12580.CarShopListBaiduMap;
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

public class BaiduOverlayManagerUper extends OverlayManager {
	private String LOG_TAG = "BaiduOverlayManagerUper";

	private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
	private List<Shop> shopList = new ArrayList<Shop>();
	public PopPoiBaidu popPoi; // 浮出窗
	// 查询结果 从一个位置 移动到下一个位置时的情况先 设为false
	private boolean isSetPosition = false;
	/** 定义并初始化是否团购 */
	private boolean isTuan = false;

	BaiduMap baiduMap;

	BitmapDescriptor shopBitmap;
	BitmapDescriptor shopBitmapSelect;
	String name;

	private CarShopListBaiduMap context;
	public BaiduOverlayManagerUper(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public BaiduOverlayManagerUper(String name,CarShopListBaiduMap context,BaiduMap baiduMap, List<Shop> _shopList, BitmapDescriptor bitmap, BitmapDescriptor bitmapSelect, PopPoiBaidu popPoi) {
		super(baiduMap);
		LogUtil.d("devtrace", "BaiduOverlayManagerUper");
		this.name=name;
		this.context=context;
		this.shopList = _shopList;
		this.baiduMap = baiduMap;
		this.shopBitmap = bitmap;
		this.shopBitmapSelect=bitmapSelect;


		this.popPoi = popPoi;
		initOverlayOptions();
	}

	// 为门店生成覆盖物，名称与选中门店相同的使用选中图标
	private void initOverlayOptions() {
		LogUtil.d("devtrace","initOverlayOptions");
		OverlayOptions options = null;

		for (int i = 0; i < shopList.size(); i++) {
			LogUtil.e(LOG_TAG, "baidulat = " + shopList.get(i).baidulat + ",baidulon = " + shopList.get(i).baidulon);
            // Every shop carrying this name is drawn as selected. Every shop gets a marker, so
            // marker i is titled i and matches shopList position i.
            if(shopList.get(i).name.equals(name)){
            	options = new MarkerOptions().position(new LatLng(shopList.get(i).baidulat, shopList.get(i).baidulon))
            		.icon(shopBitmapSelect).title(i + "");//显示点击这个点的图标
            } else{
            	options = new MarkerOptions().position(new LatLng(shopList.get(i).baidulat, shopList.get(i).baidulon))
						.icon(shopBitmap).title(i + "");//显示这个点除点击外的图标
            }
			optionsList.add(options);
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
		// This is set before any other check, so the owner sees a marker tap even when no popup is
		// shown.
		context.isClick=true;
		LogUtil.d("devtrace","onMarkerClick");
		
		if (!isSetPosition) {
			if (isTuan) {
				popPoi.dismissPopView();
			} else {
				if (Util.isNotEmpty(arg0.getTitle())) {
					LogUtil.d("devtrace","Util.isNotEmpty(marker.getTitle())："+arg0.getTitle());
					// The title is the shopList index written when the options were built, so "3"
					// selects shopList.get(3).
					int i = Integer.parseInt(arg0.getTitle());
					initShopView(i);
				}else{
					LogUtil.d("devtrace","Util.isEmpty(marker.getTitle())");
				}
				LogUtil.i("point", arg0.getPosition().latitude + "," + arg0.getPosition().longitude);
			}
		}
		return true;
	}

	private void initShopView(int i) {// 点Marker弹出门店泡泡通用方法
		LogUtil.d("devtrace","i:"+i);
		Shop shop = shopList.get(i);
		// The list is cleared and refilled in place, so the list returned by getOverlayOptions
		// carries the new selection when addToMap reads it.
		optionsList.clear();
		for (int j = 0; j < shopList.size(); j++) {
			OverlayOptions options=null;
			// Selection here goes by index, not by name. After a tap only the tapped marker uses
			// the selected icon, even if other shops share its name.
			if(j==i){
				options = new MarkerOptions().position(new LatLng(shopList.get(j).baidulat, shopList.get(j).baidulon))
	            		.icon(shopBitmapSelect).title(j + "");//显示点击这个点的图标
				optionsList.add(options);
			} else{
				options = new MarkerOptions().position(new LatLng(shopList.get(j).baidulat, shopList.get(j).baidulon))
						.icon(shopBitmap).title(j +"");//显示这个点除点击外的图标
				optionsList.add(options);
			}

		}
		addToMap();
		// The click listener is registered again after the markers are re-added, then the popup
		// opens at the tapped shop's coordinates.
		baiduMap.setOnMarkerClickListener(this);
		popPoi.showPopViewInPoi(new LatLng(shopList.get(i).baidulat, shopList.get(i).baidulon), shop);
	}

	@Override
	public boolean onPolylineClick(Polyline arg0) {
		return false;
	}

}
