package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交起点或终点站的筛选列表,选中的一行高亮
 */
public class StationFilterAdapter extends BaseAdapter {

	private final Context context;
	private List<TrafficStationDto> stations;
	private int selectedPosition = -1;

	public StationFilterAdapter(Context context, ArrayList<TrafficStationDto> stations) {
		this.context = context;
		this.stations = stations;
	}

	public void setData(List<TrafficStationDto> stations) {
		this.stations = stations;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return stations == null ? 0 : stations.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(getItem(position).getStationName());
		convertView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return convertView;
	}
}
