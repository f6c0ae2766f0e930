/* Stand-in for the Baidu SDK class OnGetPoiSearchResultListener: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
