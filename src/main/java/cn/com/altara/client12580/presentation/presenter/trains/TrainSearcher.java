package cn.com.altara.client12580.presentation.presenter.trains;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeListDto;
import cn.com.altara.client12580.presentation.model.dto.TrainListDto;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainListActivity;
import cn.com.altara.client12580.util.JsonBeanParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 查两城之间的车次并按条件过滤、排序。车型与出发时段各占 markCode 的一位,
 * 上下车站按站名过滤;sortType "1" 始发站优先,"2" 历时最短优先
 */
public class TrainSearcher implements ICodeMsgHandler<TrainListDto> {

	private static final String[] SPEED_TYPES = { "G", "D", "Z", "T", "K" };
	private static final String[] SPEED_NAMES = { "高铁", "动车", "直达", "特快", "快速", "其它" };
	private static final String[] TIME_NAMES = { "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00" };

	private final TrainListActivity activity;
	private final String startCity;
	private final String endCity;
	private List<TrainChangeListDto> trains = new ArrayList<TrainChangeListDto>();
	public String sortType = "1";

	private int markCodes;
	private final Set<String> startStations = new HashSet<String>();
	private final Set<String> arriveStations = new HashSet<String>();
	private int committedMarks = -1;
	private Set<String> committedStarts;
	private Set<String> committedArrives;

	public TrainSearcher(TrainListActivity activity, String startCity, String endCity) {
		this.activity = activity;
		this.startCity = startCity;
		this.endCity = endCity;
	}

	public void search() {
		ActiveService.queryTrains(this, startCity, endCity);
	}

	@Override
	public void handleResult(TrainListDto result) {
		if (result == null) {
			activity.showTrainFailed();
			return;
		}
		trains = JsonBeanParser.parseList(TrainChangeListDto.class, result.items);
		if (!trains.isEmpty()) {
			activity.showTrains();
		} else if (result.change != null) {
			activity.openTrainChange(result.change);
		} else {
			activity.showDataFailed();
		}
	}

	public List<TrainChangeListDto> getTrainList() {
		return trains;
	}

	private static SelectData option(String name, int markCode, boolean selected) {
		SelectData data = new SelectData();
		data.name = name;
		data.markCode = markCode;
		if (selected) {
			data.setSelected();
		}
		data.storeState();
		return data;
	}

	private static List<SelectData> options(String[] names, int firstBit) {
		List<SelectData> list = new ArrayList<SelectData>();
		list.add(option("不限", 0, true));
		for (int i = 0; i < names.length; i++) {
			list.add(option(names[i], 1 << (firstBit + i), false));
		}
		return list;
	}

	public List<SelectData> getSpeedTypeOptions() {
		return options(SPEED_NAMES, 0);
	}

	public List<SelectData> getLeaveTimeOptions() {
		return options(TIME_NAMES, 8);
	}

	private List<SelectData> stationOptions(boolean start) {
		Set<String> names = new LinkedHashSet<String>();
		for (TrainChangeListDto t : trains) {
			names.add(start ? t.start_station : t.arrive_station);
		}
		List<SelectData> list = new ArrayList<SelectData>();
		list.add(option("不限", 0, true));
		for (String name : names) {
			if (name != null) {
				list.add(option(name, 0, false));
			}
		}
		return list;
	}

	public List<SelectData> getStartStationOptions() {
		return stationOptions(true);
	}

	public List<SelectData> getArriveStationOptions() {
		return stationOptions(false);
	}

	public void clearSpeedTypeFilter() {
		markCodes &= ~0xFF;
	}

	public void clearLeaveTimeFilter() {
		markCodes &= ~0xFF00;
	}

	public void clearStartStationFilter() {
		startStations.clear();
	}

	public void clearArriveStationFilter() {
		arriveStations.clear();
	}

	public void addMarkCode(int markCode) {
		markCodes |= markCode;
	}

	public void addStartStation(String name) {
		startStations.add(name);
	}

	public void addArriveStation(String name) {
		arriveStations.add(name);
	}

	/** 选好的条件从此生效;提交前 getFilteredTrains 只按排序方式 */
	public void commitFilters() {
		committedMarks = markCodes;
		committedStarts = new HashSet<String>(startStations);
		committedArrives = new HashSet<String>(arriveStations);
	}

	private static int speedBit(TrainChangeListDto t) {
		String type = t.train_type != null ? t.train_type : t.train_code;
		for (int i = 0; i < SPEED_TYPES.length; i++) {
			if (type != null && type.startsWith(SPEED_TYPES[i])) {
				return 1 << i;
			}
		}
		return 1 << SPEED_TYPES.length;
	}

	private static int timeBit(TrainChangeListDto t) {
		int hour = 0;
		try {
			hour = Integer.parseInt(t.start_time.split(":")[0].trim());
		} catch (RuntimeException e) {
			// 时间不可读时算作凌晨
		}
		return 1 << (8 + Math.min(3, Math.max(0, hour / 6)));
	}

	private static int minutes(String runTime) {
		try {
			String[] hm = runTime.split(":");
			return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
		} catch (RuntimeException e) {
			return Integer.MAX_VALUE;
		}
	}

	public ArrayList<TrainChangeListDto> getFilteredTrains() {
		ArrayList<TrainChangeListDto> list = new ArrayList<TrainChangeListDto>();
		for (TrainChangeListDto t : trains) {
			if (committedMarks >= 0) {
				if ((committedMarks & 0xFF) != 0 && (committedMarks & speedBit(t)) == 0) {
					continue;
				}
				if ((committedMarks & 0xFF00) != 0 && (committedMarks & timeBit(t)) == 0) {
					continue;
				}
				if (!committedStarts.isEmpty() && !committedStarts.contains(t.start_station)) {
					continue;
				}
				if (!committedArrives.isEmpty() && !committedArrives.contains(t.arrive_station)) {
					continue;
				}
			}
			list.add(t);
		}
		if ("2".equals(sortType)) {
			Collections.sort(list, new Comparator<TrainChangeListDto>() {
				@Override
				public int compare(TrainChangeListDto a, TrainChangeListDto b) {
					return minutes(a.run_time) < minutes(b.run_time) ? -1
							: minutes(a.run_time) == minutes(b.run_time) ? 0 : 1;
				}
			});
		} else {
			Collections.sort(list, new Comparator<TrainChangeListDto>() {
				@Override
				public int compare(TrainChangeListDto a, TrainChangeListDto b) {
					boolean fa = "1".equals(a.is_first);
					boolean fb = "1".equals(b.is_first);
					return fa == fb ? 0 : fa ? -1 : 1;
				}
			});
		}
		return list;
	}
}
