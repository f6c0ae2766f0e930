package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BusLineRealTimeBean;
import cn.com.altara.client12580.model.BusStationNearModel;

import java.util.List;

/**
 * 附近公交站：每组一个站点（站名、距离），组下是经过该站的线路及实时到站信息。
 */
public class BusStationNearByAdapter extends BaseExpandableListAdapter {

	private final List<BusStationNearModel> list;

	private final LayoutInflater inflater;

	public BusStationNearByAdapter(Context context, List<BusStationNearModel> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<BusLineRealTimeBean> lines = list.get(groupPosition).busLineList;
		return lines == null ? 0 : lines.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).busLineList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bus_station_near, parent, false);
		}
		showRow(convertView, true);
		BusStationNearModel station = list.get(groupPosition);
		((TextView) convertView.findViewById(R.id.tv_station_name)).setText(station.name);
		((TextView) convertView.findViewById(R.id.tv_station_distance)).setText((int) station.distance + "米");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bus_station_near, parent, false);
		}
		showRow(convertView, false);
		BusLineRealTimeBean line = list.get(groupPosition).busLineList.get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_bus_line)).setText(line.busLine);
		((TextView) convertView.findViewById(R.id.tv_bus_dir)).setText(line.nextStation == null || line.nextStation.length() == 0 ? "" : "开往 " + line.nextStation);
		((TextView) convertView.findViewById(R.id.tv_bus_realtime)).setText(
				line.realTimeStation == null || line.realTimeStation.length() == 0 ? "暂无实时信息" : line.realTimeStation);
		return convertView;
	}

	/** 站点行与线路行共用一个布局：站点行只显示站名和距离，线路行只显示线路信息 */
	private static void showRow(View row, boolean station) {
		int stationVisibility = station ? View.VISIBLE : View.GONE;
		int lineVisibility = station ? View.GONE : View.VISIBLE;
		row.findViewById(R.id.tv_station_name).setVisibility(stationVisibility);
		row.findViewById(R.id.tv_station_distance).setVisibility(stationVisibility);
		row.findViewById(R.id.tv_bus_line).setVisibility(lineVisibility);
		row.findViewById(R.id.tv_bus_dir).setVisibility(lineVisibility);
		row.findViewById(R.id.tv_bus_realtime).setVisibility(lineVisibility);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
