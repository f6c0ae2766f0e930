package com.altara.cookbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 菜谱筛选(口味/技巧/时间)的文字列表,选中的一项高亮
 */
class CaipuFilterAdapter extends BaseAdapter {

	private final List<String> mList;
	private final LayoutInflater mInflater;
	private int selected = -1;

	CaipuFilterAdapter(Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	void setSelect(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView;
		text.setText(mList.get(position));
		text.setTextColor(position == selected ? 0xffff6600 : 0xff333333);
		return convertView;
	}
}
