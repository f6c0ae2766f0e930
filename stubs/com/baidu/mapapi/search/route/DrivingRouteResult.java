/* Stand-in for the Baidu SDK class DrivingRouteResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	List<DrivingRouteLine> lines;

	public List<DrivingRouteLine> getRouteLines() {
		return lines;
	}
}
