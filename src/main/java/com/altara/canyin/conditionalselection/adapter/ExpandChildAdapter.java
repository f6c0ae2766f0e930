package com.altara.canyin.conditionalselection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.canyin.conditionalselection.demo.SecondLevelBean;

import java.util.List;

/**
 * 区域筛选展开后的子区域格子：每格一个区域名。
 */
public class ExpandChildAdapter extends BaseAdapter {

	private Context context;
	private List<SecondLevelBean> mList;

	public ExpandChildAdapter(Context context, List<SecondLevelBean> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SecondLevelBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		tv.setText(getItem(position).getName());
		return tv;
	}
}
