/*
 * Lists Baidu map POI search results as rows that show each result's name and city. getView
 * inflates search_bus_item only for a new row and stores its two TextViews in a ViewHolder set as
 * the row's tag. For a recycled row it reads that holder back, then writes the name and city of
 * the POI at that position.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class BusStationAdapter extends BaseAdapter {
	private static final String LOG_TAG = "QueryStationAdapter";
	Context context;
	ViewHolder viewHolder;
	LayoutInflater layoutInflater;
	/**
	 * The constructor replaces this with its argument, which must be non-null because getCount
	 * calls size on it. The list is held by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();

	public BusStationAdapter(Context context, List<PoiInfo> poiInfos) {
		this.context = context;
		this.poiInfos = poiInfos;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return poiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return poiInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.search_bus_item, null);

			viewHolder = new ViewHolder();
			viewHolder.tvSearchBusName = (TextView) convertView.findViewById(R.id.tvSearchBusName);
			viewHolder.tvSearchArea = (TextView) convertView.findViewById(R.id.tvSearchArea);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PoiInfo poiInfo = poiInfos.get(position);
		String name = poiInfo.name;
		String area = poiInfo.city;
		viewHolder.tvSearchBusName.setText(name);
		viewHolder.tvSearchArea.setText(area);

		return convertView;
	}

	class ViewHolder {
		TextView tvSearchBusName;
		TextView tvSearchArea;
	}
}
