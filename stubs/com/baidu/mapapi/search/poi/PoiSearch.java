/* Stand-in for the Baidu SDK class PoiSearch: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (option == null) {
			return false;
		}
		answer(PlaceTable.search(option.keyword, option.city), 0, option.pageCapacity);
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		answer(PlaceTable.nearby(option.keyword, option.location, option.radius), option.pageNum, option.pageCapacity);
		return true;
	}

	private void answer(List<PoiInfo> all, int pageNum, int pageCapacity) {
		final PoiResult result = new PoiResult();
		int size = Math.max(1, pageCapacity);
		int from = Math.max(0, pageNum) * size;
		if (from < all.size()) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.pois = new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + size)));
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
