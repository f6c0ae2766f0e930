package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.GetBusStationTipsDto;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;

/**
 * 周边的公交站:站名与说明
 */
public class CircumStationAdapter extends BaseAdapter {

	private final Context context;
	private final GetBusStationTipsDto tips;

	public CircumStationAdapter(Context context, GetBusStationTipsDto tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips == null || tips.getStationList() == null ? 0 : tips.getStationList().size();
	}

	@Override
	public TrafficStationDto getItem(int position) {
		return tips.getStationList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		TrafficStationDto station = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(station.getStationName());
		((TextView) view.findViewById(android.R.id.text2)).setText(station.getStationDesc());
		return view;
	}
}
