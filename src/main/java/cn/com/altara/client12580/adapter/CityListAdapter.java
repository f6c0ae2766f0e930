package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

/**
 * 切换城市页的城市列表：按字母分组，每组下是城市名。
 * 分组按首字母（sortLetters），字母索引条用 getPositionForSection 跳到分组。
 */
public class CityListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements SectionIndexer {

	private final List<SortModel> list;

	private final LayoutInflater inflater;

	public CityListAdapter(Context context, List<SortModel> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getmChild().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		List<?> child = list.get(groupPosition).getmChild();
		return child == null ? 0 : child.size();
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		CityModel item = (CityModel) list.get(groupPosition).getmChild().get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getGroupCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
