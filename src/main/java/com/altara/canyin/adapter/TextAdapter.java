package com.altara.canyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 筛选下拉里的文字列表:点击一项即选中并回调;selectedDrawable/normalDrawable 为选中/未选中的背景(0 表示不设)
 */
public class TextAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final String[] mItems;
	private final int selectedDrawable;
	private final int normalDrawable;
	private float textSize;
	private int selectedPos = -1;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, String[] items, int selectedDrawable, int normalDrawable) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 设置选中项,不刷新列表 */
	public void setSelectedPositionNoNotify(int position) {
		selectedPos = position;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public String getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView;
		text.setText(mItems[position]);
		if (textSize > 0) {
			text.setTextSize(textSize);
		}
		boolean selected = position == selectedPos;
		text.setTextColor(selected ? 0xffff6600 : 0xff333333);
		int bg = selected ? selectedDrawable : normalDrawable;
		if (bg != 0 || selectedDrawable != 0) {
			text.setBackgroundResource(bg);
		}
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
