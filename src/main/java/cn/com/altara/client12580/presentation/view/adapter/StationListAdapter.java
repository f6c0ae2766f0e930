package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;

import java.util.List;

/**
 * 线路上的各站或可选的站:序号与站名
 */
public class StationListAdapter extends BaseAdapter {

	private final Context context;
	private final List<? extends TrafficStationDto> stations;

	public StationListAdapter(Context context, List<? extends TrafficStationDto> stations, Handler handler) {
		this.context = context;
		this.stations = stations;
	}

	public StationListAdapter(Context context, List<? extends TrafficStationDto> stations) {
		this(context, stations, null);
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public TrafficStationDto getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		view.setText((position + 1) + ". " + getItem(position).getStationName());
		return view;
	}
}
