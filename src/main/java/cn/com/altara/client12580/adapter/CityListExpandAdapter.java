package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.vo.CarCityInnerVo;

import java.util.List;

/**
 * 违章查询选城市：按省分组，每组下是该省支持查询的城市。
 */
public class CityListExpandAdapter extends BaseExpandableListAdapter {

	private final List<CarCityInnerVo> list;

	private final LayoutInflater inflater;

	public CityListExpandAdapter(List<CarCityInnerVo> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<CarCityInfo> data = list.get(groupPosition).getData();
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getData().get(childPosition);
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
			convertView = inflater.inflate(R.layout.contact_header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(groupPosition).getSheng());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		CarCityInfo info = list.get(groupPosition).getData().get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getCityName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
