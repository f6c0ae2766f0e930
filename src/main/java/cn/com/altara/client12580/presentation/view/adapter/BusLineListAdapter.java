package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.BusLineDto;

import java.util.List;

/**
 * 公交线路列表:线路名,下行起止站与首末班时间
 */
public class BusLineListAdapter extends BaseAdapter {

	private final Context context;
	private final List<BusLineDto> lines;

	public BusLineListAdapter(Context context, List<BusLineDto> lines, Handler handler) {
		this.context = context;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines == null ? 0 : lines.size();
	}

	@Override
	public BusLineDto getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		BusLineDto line = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(line.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(line.start_station + " - " + line.end_station
				+ (line.first_time == null ? "" : "  " + line.first_time + "-" + line.last_time));
		return view;
	}
}
