package cn.com.altara.client12580.traffic.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 换乘详情中途经站列表：每行一个站名，公交与地铁用不同颜色。
 */
public class RouteDetailStationAdapter extends BaseAdapter {
	private Context context;
	private List<String> stations;
	private boolean isBus;

	public RouteDetailStationAdapter(Context context, List<String> stations, boolean isBus) {
		this.context = context;
		this.stations = stations;
		this.isBus = isBus;
	}

	@Override
	public int getCount() {
		return stations == null ? 0 : stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.route_detail_station_item, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_station_name);
		tvName.setText(stations.get(position));
		tvName.setTextColor(context.getResources().getColor(
				isBus ? R.color.traffic_route_bus_bg : R.color.traffic_route_subway_bg));
		return convertView;
	}
}
