/* Stand-in for the Baidu SDK class PoiCitySearchOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city, keyword;
	int pageCapacity = 10;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
