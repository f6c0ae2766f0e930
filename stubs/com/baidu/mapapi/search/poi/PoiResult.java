/* Stand-in for the Baidu SDK class PoiResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
