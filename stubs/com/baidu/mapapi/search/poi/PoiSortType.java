/* Stand-in for the Baidu SDK class PoiSortType: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
	comprehensive, distance_from_near_to_far
}
