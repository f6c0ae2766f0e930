package cn.com.altara.client12580.presentation.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.ExpanableSelectData;
import cn.com.altara.client12580.presentation.model.dto.SelectData;

import java.util.List;

/**
 * 过滤条件:每组一行(组名与已选摘要),组下是可勾选的选项,点选项交给 FilterItemListener
 */
public class FilterListAdapter extends BaseExpandableListAdapter {

	private final List<ExpanableSelectData> groups;
	private final LayoutInflater inflater;
	private final FilterItemListener listener;

	public FilterListAdapter(List<ExpanableSelectData> groups, LayoutInflater inflater, FilterItemListener listener) {
		this.groups = groups;
		this.inflater = inflater;
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<SelectData> datas = groups.get(groupPosition).datas;
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).datas.get(childPosition);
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
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		ExpanableSelectData group = groups.get(groupPosition);
		view.setText(group.name + "  " + (group.selectAll == null ? "" : group.selectAll));
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		SelectData data = (SelectData) getChild(groupPosition, childPosition);
		view.setText(data.name);
		view.setChecked(data.isSelected());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onFilterChildClick(groupPosition, childPosition);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
