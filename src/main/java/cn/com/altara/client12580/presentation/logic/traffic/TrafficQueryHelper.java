package cn.com.altara.client12580.presentation.logic.traffic;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.BusLineDescribeDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 换乘查询:按起止地名或按起止站的经纬度查。结果以消息发给 handler:
 * MSG_PAGE(obj 为方案页面的地址)或 MSG_FAILED;起止站、方案与线路随后可取
 */
public class TrafficQueryHelper implements ICodeMsgHandler<TrafficDto> {

	public static final int MSG_PAGE = 1;
	public static final int MSG_FAILED = 2;

	private final Context context;
	private final Handler handler;
	private TrafficDto result;

	public TrafficQueryHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void queryByName(String routeType, String cityId, String startName, String startLat, String startLon,
			String endName, String endLat, String endLon) {
		ActiveService.queryTrafficRoute(this, routeType, cityId, startName, startLat, startLon, endName, endLat,
				endLon);
	}

	public void queryByLocation(String routeType, String cityId, String startLat, String startLon, String endLat,
			String endLon) {
		ActiveService.queryTrafficRoute(this, routeType, cityId, "", startLat, startLon, "", endLat, endLon);
	}

	@Override
	public void handleResult(TrafficDto dto) {
		File dir = new File(context.getFilesDir(), "htmlz/query_traffic_route");
		if (dto == null || dto.getHtml() == null || !ActiveService.saveHtmlz(dir, dto.getHtml())) {
			handler.sendEmptyMessage(MSG_FAILED);
			return;
		}
		result = dto;
		handler.obtainMessage(MSG_PAGE, "file://" + new File(dir, "index.html").getPath()).sendToTarget();
	}

	private static <T> List<T> orEmpty(List<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}

	public List<List<TrafficStationDto>> getRoutes() {
		return result == null ? new ArrayList<List<TrafficStationDto>>() : orEmpty(result.getMapInfo());
	}

	public List<BusLineDescribeDto> getBusLines() {
		return result == null ? new ArrayList<BusLineDescribeDto>() : new ArrayList<BusLineDescribeDto>(
				orEmpty(result.getBusLines()));
	}

	public List<TrafficStationDto> getStartStations() {
		return result == null ? new ArrayList<TrafficStationDto>() : new ArrayList<TrafficStationDto>(
				orEmpty(result.getStartStations()));
	}

	public List<TrafficStationDto> getEndStations() {
		return result == null ? new ArrayList<TrafficStationDto>() : new ArrayList<TrafficStationDto>(
				orEmpty(result.getEndStations()));
	}

	public String getExtraInfo() {
		return result == null ? "" : result.getSearchobject();
	}
}
