package cn.com.altara.client12580.presentation.presenter.coach;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CoachDto;
import cn.com.altara.client12580.presentation.model.dto.CoachStationDto;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.util.AppPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 汽车票的数据:查询班次(结果交给 CoachResultCallback)、按出发站和车型筛选、
 * 出发地与目的地的搜索历史(type "1" 出发,"2" 到达,各保留最近 10 条)、
 * 站名联想(结果以 MSG_SUGGEST 发给 handler,obj 为 List<CoachStationDto>)
 */
public class CoachDataStore {

	public static final int MSG_SUGGEST = 1;
	private static final int MAX_HISTORY = 10;

	private final Context context;
	private CoachResultCallback callback;
	private Handler handler;
	private ArrayList<CoachDto> coaches = new ArrayList<CoachDto>();

	public CoachDataStore(Context context) {
		this.context = context;
	}

	public CoachDataStore(Context context, CoachResultCallback callback) {
		this(context);
		this.callback = callback;
	}

	public CoachDataStore(Context context, Handler handler) {
		this(context);
		this.handler = handler;
	}

	public void queryCoaches(String fromCity, String toCity) {
		ActiveService.queryCoaches(new ICodeMsgHandler<CoachDto[]>() {
			@Override
			public void handleResult(CoachDto[] result) {
				if (result == null) {
					callback.onLoadFailed(context.getString(R.string.presentation_request_failed));
				} else {
					coaches = new ArrayList<CoachDto>(Arrays.asList(result));
					callback.onResultsLoaded(coaches);
				}
			}
		}, fromCity, toCity);
	}

	/** 出发站或车型为 null、空或"全部"(列表的第一项)时不按它筛选 */
	public ArrayList<CoachDto> filterCoaches(String station, String type) {
		ArrayList<CoachDto> list = new ArrayList<CoachDto>();
		for (CoachDto c : coaches) {
			if (matches(station, c.sstation, getStations()) && matches(type, c.type, getCoachTypes())) {
				list.add(c);
			}
		}
		return list;
	}

	private static boolean matches(String wanted, String value, List<SelectData> options) {
		return wanted == null || wanted.length() == 0
				|| (options.size() > 0 && wanted.equals(options.get(0).name)) || wanted.equals(value);
	}

	/** 查询结果里的出发站,第一项为"全部" */
	public List<SelectData> getStations() {
		ArrayList<SelectData> list = new ArrayList<SelectData>();
		for (CoachDto c : coaches) {
			add(list, c.sstation);
		}
		return withAll(list);
	}

	/** 查询结果里的车型,第一项为"全部" */
	public ArrayList<SelectData> getCoachTypes() {
		ArrayList<SelectData> list = new ArrayList<SelectData>();
		for (CoachDto c : coaches) {
			add(list, c.type);
		}
		return withAll(list);
	}

	private static void add(List<SelectData> list, String name) {
		if (name == null) {
			return;
		}
		for (SelectData d : list) {
			if (name.equals(d.name)) {
				return;
			}
		}
		SelectData d = new SelectData();
		d.name = name;
		d.vlaue = name;
		list.add(d);
	}

	private ArrayList<SelectData> withAll(ArrayList<SelectData> list) {
		if (list.isEmpty()) {
			return list;
		}
		SelectData all = new SelectData();
		all.name = context.getString(R.string.presentation_all);
		all.vlaue = "";
		list.add(0, all);
		return list;
	}

	public LinkedList<CoachStationDto> getHistory(String type) {
		String json = AppPreferences.getInstance().getString(context, "coach_history_" + type);
		LinkedList<CoachStationDto> history = new LinkedList<CoachStationDto>();
		if (json.length() > 0) {
			history.addAll(Arrays.asList(new Gson().fromJson(json, CoachStationDto[].class)));
		}
		return history;
	}

	/** 新的一条排在最前,重复的站名只留一条 */
	public void saveHistory(String type, String station) {
		LinkedList<CoachStationDto> history = getHistory(type);
		CoachStationDto dto = new CoachStationDto();
		dto.key = station;
		history.remove(dto);
		history.addFirst(dto);
		while (history.size() > MAX_HISTORY) {
			history.removeLast();
		}
		AppPreferences.getInstance().putString(context, "coach_history_" + type, new Gson().toJson(history));
	}

	public void clearHistory(String type) {
		AppPreferences.getInstance().putString(context, "coach_history_" + type, "");
	}

	/** 站名联想 */
	public void searchStations(String keyword) {
		ActiveService.suggestCoachStations(new ICodeMsgHandler<CoachStationDto[]>() {
			@Override
			public void handleResult(CoachStationDto[] result) {
				List<CoachStationDto> list = result == null ? new ArrayList<CoachStationDto>()
						: Arrays.asList(result);
				handler.obtainMessage(MSG_SUGGEST, list).sendToTarget();
			}
		}, keyword);
	}
}
