/* Stand-in for the Baidu SDK class BusLineSearch: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;

public class BusLineSearch {
	private OnGetBusLineSearchResultListener listener;

	private BusLineSearch() {
	}

	public static BusLineSearch newInstance() {
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchBusLine(BusLineSearchOption option) {
		if (option == null) {
			return false;
		}
		final BusLineResult result = new BusLineResult();
		PlaceTable.Line line = option.uid == null ? null : PlaceTable.line(option.uid);
		if (line != null && PlaceTable.sameCity(option.city, line.city)) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.name = line.name;
			result.uid = line.uid;
			result.startTime = line.startTime;
			result.endTime = line.endTime;
			result.stations = new ArrayList<BusLineResult.BusStation>();
			for (PlaceTable.Place p : line.stations) {
				result.stations.add(new BusLineResult.BusStation(p.name, p.location));
			}
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetBusLineResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
