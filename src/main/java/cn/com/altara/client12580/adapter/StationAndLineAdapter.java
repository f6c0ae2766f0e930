package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 公交查询中特色城市的线路（type 1）或站点（type 2）列表，每行一个名称。
 */
public class StationAndLineAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<String> list;

	private final int type;

	public StationAndLineAdapter(Context context, List<String> list, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_station_line, parent, false);
		}
		String item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item);
		((ImageView) convertView.findViewById(R.id.iv_type)).setImageResource(type == 1 ? R.drawable.icon_bus_line : R.drawable.icon_bus_station);
		return convertView;
	}
}
