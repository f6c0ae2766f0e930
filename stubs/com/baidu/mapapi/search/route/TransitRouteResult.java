/* Stand-in for the Baidu SDK class TransitRouteResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class TransitRouteResult extends SearchResult {
	List<TransitRouteLine> lines;

	public List<TransitRouteLine> getRouteLines() {
		return lines;
	}
}
