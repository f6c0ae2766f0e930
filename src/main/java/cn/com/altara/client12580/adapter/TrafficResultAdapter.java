/*
 * Shows Baidu map PoiInfo search results in the same traffic_history_item layout as the history
 * list, reading the icon and result text fields through a ViewHolder cached as the view's tag.
 * Each row's label is built from the POI name, and when kind is 1 a suffix is added that depends
 * on the POI type. The list is kept by reference.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class TrafficResultAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<PoiInfo> list = new ArrayList<PoiInfo>();

	/**
	 * 1 marks station results and 2 marks line results; any other value gets the collect-station
	 * icon.
	 */
	private int kind;// 搜索结果类型。线路还是站点

	public TrafficResultAdapter(Context context, List<PoiInfo> list, int kind) {
		super();
		this.list = list;
		this.context = context;
		this.kind = kind;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw.
		return list.size();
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
		ViewHolder viewHolder = null;
		// Views are inflated only when none is offered for reuse; reused views are assumed to hold
		// this adapter's ViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traffic_history_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imgResultKind = (ImageView) convertView
					.findViewById(R.id.imgHistoryKind);
			viewHolder.tvResult = (TextView) convertView
					.findViewById(R.id.tvHistoryResult);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		PoiInfo result = list.get(position);
		// The label starts as the POI name and is extended only in the kind 1 branch.
		String str = result.name;
		// For example, a BUS_STATION named "X" shows "X - 公交车站", and a POI of another type shows
		// "X - " plus its address (a null address appends the text "null").
		if (kind == 1) { // 车站
			if (result.type == PoiInfo.POITYPE.BUS_STATION) {
				str = str + " - 公交车站";
			} else if (result.type == PoiInfo.POITYPE.SUBWAY_STATION) {
				str = str + " - 地铁站";
			} else {
				str = str + " - " + list.get(position).address;
			}
			viewHolder.imgResultKind
					.setImageResource(R.drawable.img_traffic_input);
			viewHolder.tvResult.setText(str);
		} else if (kind == 2) { // 线路
			viewHolder.imgResultKind
					.setImageResource(R.drawable.traffic_line_history);
			viewHolder.tvResult.setText(str);
		} else {
			viewHolder.imgResultKind
					.setImageResource(R.drawable.traffic_collect_station);
			viewHolder.tvResult.setText(str);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgResultKind;
		TextView tvResult;
	}
}
