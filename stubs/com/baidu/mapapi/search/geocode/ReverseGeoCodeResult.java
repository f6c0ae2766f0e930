/* Stand-in for the Baidu SDK class ReverseGeoCodeResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	String address;
	LatLng location;
	AddressComponent detail;
	List<PoiInfo> poiList;

	public static class AddressComponent {
		public String province, city, district, street;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}

	public LatLng getLocation() {
		return location;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
