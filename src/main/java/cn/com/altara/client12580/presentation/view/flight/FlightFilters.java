package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.presentation.view.adapter.FlightListHelper;

import java.util.List;
import java.util.Map;

/**
 * 两个机票列表共用的筛选:按选中的舱位、航空公司与排序重新列出航班,按钮上写选中的项
 */
class FlightFilters {

	private FlightFilters() {
	}

	/** 按钮文字:选中的项用"、"连起来,没选时为第 0 项("不限") */
	static String label(Map<Integer, Boolean> selection, List<String> options) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Boolean> e : selection.entrySet()) {
			if (e.getValue() && e.getKey() > 0 && e.getKey() < options.size()) {
				sb.append(sb.length() == 0 ? "" : "、").append(options.get(e.getKey()));
			}
		}
		return sb.length() == 0 ? options.get(0) : sb.toString();
	}

	static void apply(FlightListActivity a) {
		a.displayedFlights.clear();
		a.displayedFlights.addAll(FlightListHelper.select(a.flights, a.cabinSelection, a.filterData.getCabinOptions(),
				a.airlineSelection, a.filterData.getAirlineOptions(), a.sortKey));
		a.flightAdapter.setFlights(a.displayedFlights);
		a.flightAdapter.notifyDataSetChanged();
		a.collapseAllGroups();
		a.emptyTips.setVisibility(a.displayedFlights.isEmpty() ? View.VISIBLE : View.GONE);
		if (a.filterPopup != null) {
			a.filterPopup.dismiss();
		}
	}

	static void apply(FlightNewListActivity a) {
		a.filteredFlights.clear();
		a.filteredFlights.addAll(FlightListHelper.select(a.allFlights, a.cabinSelection,
				a.filterDataSource.getCabinOptions(), a.airlineSelection, a.filterDataSource.getAirlineOptions(),
				a.sortMode));
		a.flightListAdapter.setFlights(a.filteredFlights);
		a.flightListAdapter.notifyDataSetChanged();
		a.collapseAllGroups();
		a.emptyTipsLayout.setVisibility(a.filteredFlights.isEmpty() ? View.VISIBLE : View.GONE);
		if (a.filterPopup != null) {
			a.filterPopup.dismiss();
		}
	}

	static void setLabel(Button button, Map<Integer, Boolean> selection, List<String> options) {
		button.setText(label(selection, options));
	}
}
