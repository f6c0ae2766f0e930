package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;

import cn.com.altara.client12580.presentation.model.dto.Cabin;
import cn.com.altara.client12580.presentation.model.dto.Flight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 机票列表的文字与筛选:航班一行的文字、舱位一行的文字;按选中的舱位与航空公司筛出航班,
 * 再按起飞时间("0")或最低价("1")排序
 */
public class FlightListHelper {

	private final Context context;

	public FlightListHelper(Context context) {
		this.context = context;
	}

	public String flightText(Flight flight) {
		return flight.qfsj + " - " + flight.ddsj + "  " + flight.hkgs + " " + flight.hkgscode + flight.hbh + "\n"
				+ flight.qfjcnm + " → " + flight.ddjcnm + "  ¥" + lowestPrice(flight);
	}

	public String cabinText(Cabin cabin) {
		return cabin.getCabinName() + "  ¥" + cabin.getPj2();
	}

	static int lowestPrice(Flight flight) {
		int lowest = Integer.MAX_VALUE;
		if (flight.getCabinList() != null) {
			for (Cabin cabin : flight.getCabinList()) {
				lowest = Math.min(lowest, cabin.getPj2());
			}
		}
		return lowest == Integer.MAX_VALUE ? flight.pj2 : lowest;
	}

	/** 选中的选项文字;没选或选了第 0 项("不限")时为空 */
	static List<String> selected(Map<Integer, Boolean> selection, List<String> options) {
		List<String> names = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> e : selection.entrySet()) {
			if (e.getValue() && e.getKey() > 0 && e.getKey() < options.size()) {
				names.add(options.get(e.getKey()));
			}
		}
		return names;
	}

	/** 筛出有选中舱位、属选中航空公司的航班(舱位只留选中的),再排序 */
	public static List<Flight> select(List<Flight> flights, Map<Integer, Boolean> cabinSelection,
			List<String> cabinOptions, Map<Integer, Boolean> airlineSelection, List<String> airlineOptions,
			String sortKey) {
		List<String> cabins = selected(cabinSelection, cabinOptions);
		List<String> airlines = selected(airlineSelection, airlineOptions);
		List<Flight> result = new ArrayList<Flight>();
		for (Flight flight : flights) {
			if (!airlines.isEmpty() && !airlines.contains(flight.hkgs)) {
				continue;
			}
			Flight copy = flight.clone();
			if (!cabins.isEmpty()) {
				List<Cabin> kept = new ArrayList<Cabin>();
				for (Cabin cabin : flight.getCabinList()) {
					for (String name : cabins) {
						if (cabin.getCabinName() != null && cabin.getCabinName().contains(name.replace("舱", ""))) {
							kept.add(cabin);
							break;
						}
					}
				}
				if (kept.isEmpty()) {
					continue;
				}
				copy.setCabinList(kept);
			}
			result.add(copy);
		}
		if ("1".equals(sortKey)) {
			Collections.sort(result, new Comparator<Flight>() {
				@Override
				public int compare(Flight a, Flight b) {
					return lowestPrice(a) - lowestPrice(b);
				}
			});
		} else {
			Collections.sort(result, new Comparator<Flight>() {
				@Override
				public int compare(Flight a, Flight b) {
					return String.valueOf(a.qfsj).compareTo(String.valueOf(b.qfsj));
				}
			});
		}
		return result;
	}
}
