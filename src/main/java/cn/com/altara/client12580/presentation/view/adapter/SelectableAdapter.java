package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表的共同部分:编辑状态下可以勾选(选中的行带底色),勾选变化后给 handler 发 11111 刷新页面
 */
public abstract class SelectableAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final List<T> items;
	private final Handler handler;
	private final Set<Integer> selected = new HashSet<Integer>();
	private boolean editMode;

	protected SelectableAdapter(Context context, List<T> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	protected abstract String idOf(T item);

	protected abstract String titleOf(T item);

	protected abstract String detailOf(T item);

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			selected.clear();
		}
		notifyDataSetChanged();
	}

	public void toggleItem(int position) {
		if (!selected.remove(position)) {
			selected.add(position);
		}
		changed();
	}

	/** 传入的是切换前的全选状态:原先全选则全不选,否则全选 */
	public void toggleSelectAll(boolean wasAllSelected) {
		selected.clear();
		if (!wasAllSelected) {
			for (int i = 0; i < items.size(); i++) {
				selected.add(i);
			}
		}
		changed();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public int getSelectedCount() {
		return selected.size();
	}

	/** 只用于清零:0 时清空所选 */
	public void setSelectedCount(int count) {
		if (count == 0) {
			selected.clear();
			onSelectionChanged(0);
		}
	}

	/** 所选的行号,从小到大 */
	public java.util.List<Integer> getSelectedPositions() {
		java.util.List<Integer> list = new java.util.ArrayList<Integer>(selected);
		java.util.Collections.sort(list);
		return list;
	}

	/** 所选的项,按列表顺序 */
	public java.util.List<T> getSelectedItems() {
		java.util.List<T> list = new java.util.ArrayList<T>();
		for (int position : getSelectedPositions()) {
			list.add(items.get(position));
		}
		return list;
	}

	public boolean isAllSelected() {
		return !items.isEmpty() && selected.size() == items.size();
	}

	public void clearSelection() {
		selected.clear();
		changed();
	}

	public void resetSelection() {
		clearSelection();
	}

	/** 勾选的编号,以逗号分隔 */
	public String getSelectedIds() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (selected.contains(i)) {
				sb.append(sb.length() == 0 ? "" : ",").append(idOf(items.get(i)));
			}
		}
		return sb.toString();
	}

	/** 选中数目变了:子类把它记到自己页面的计数上 */
	protected void onSelectionChanged(int count) {
	}

	private void changed() {
		onSelectionChanged(selected.size());
		notifyDataSetChanged();
		if (handler != null) {
			handler.sendEmptyMessage(11111);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		T item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(titleOf(item));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(detailOf(item));
		convertView.setBackgroundColor(editMode && selected.contains(position) ? Color.LTGRAY : Color.TRANSPARENT);
		return convertView;
	}
}
