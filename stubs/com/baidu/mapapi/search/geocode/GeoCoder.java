/* Stand-in for the Baidu SDK class GeoCoder: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;

public class GeoCoder {
	/** Places this close to the point are listed in a reverse geocode's POI list. */
	private static final int POI_RADIUS = 1000;
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (option == null) {
			return false;
		}
		final GeoCodeResult result = new GeoCodeResult();
		PlaceTable.Place place = PlaceTable.find(option.city, option.address);
		if (place != null) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.address = option.address;
			result.location = place.location;
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		PlaceTable.Place region = PlaceTable.nearest(option.location, PlaceTable.REGION_METERS);
		if (region != null) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.location = option.location;
			result.detail = new ReverseGeoCodeResult.AddressComponent();
			result.detail.province = region.province;
			result.detail.city = region.city;
			result.detail.district = region.district;
			// 附近没有已知地点时只给出省市区
			result.detail.street = PlaceTable.distance(option.location, region.location) <= POI_RADIUS ? region.street : "";
			result.address = region.province + region.city + region.district + result.detail.street;
			result.poiList = new ArrayList<PoiInfo>();
			for (PoiInfo info : PlaceTable.nearby("", option.location, POI_RADIUS)) {
				if (info.type == PoiInfo.POITYPE.POINT) {
					result.poiList.add(info);
				}
			}
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
