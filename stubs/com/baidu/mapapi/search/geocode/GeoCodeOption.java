/* Stand-in for the Baidu SDK class GeoCodeOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String city, address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
