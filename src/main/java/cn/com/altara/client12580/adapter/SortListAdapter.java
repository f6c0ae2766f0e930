package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

/**
 * 按字母分组的列表（城市、游戏、车站）：每组一个字母标题，组下是名字。
 * 分组按首字母（sortLetters），字母索引条用 getPositionForSection 跳到分组。
 */
public abstract class SortListAdapter<G> extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements SectionIndexer {

	private final List<G> list;

	private final LayoutInflater inflater;

	public SortListAdapter(Context context, List<G> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/** 分组标题 */
	protected abstract String getName(G group);

	/** 分组首字母 */
	protected abstract String getSortLetters(G group);

	/** 组下的各项 */
	protected abstract List<?> getmChild(G group);

	/** 组下一项显示的名字 */
	protected abstract String getChildName(Object child);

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
		((TextView) convertView.findViewById(R.id.text)).setText(getName(list.get(groupPosition)));
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getmChild(list.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		List<?> child = getmChild(list.get(groupPosition));
		return child == null ? 0 : child.size();
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getChildName(getmChild(list.get(groupPosition)).get(childPosition)));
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
			String letters = getSortLetters(list.get(i));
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
