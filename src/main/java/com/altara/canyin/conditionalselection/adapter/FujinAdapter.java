/*
 * Feeds a list view from a fixed String array, one text row per element, and highlights at most
 * one row. Callers choose that row with setQuyuFuJinSelect, which stores the index and forces a
 * redraw so getView recolors each visible row.
 */
package com.altara.canyin.conditionalselection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;

public class FujinAdapter extends BaseAdapter {

	private Context context;
	private String[] fujin;
	private LayoutInflater mInflater;
	
	/**
	 * -1 matches no position, since positions start at 0, so no row is highlighted until a
	 * selection is set.
	 */
	private int selectIndex = -1;
	
	public FujinAdapter(Context context, String[] fujin) {
		this.context = context;
		this.fujin = fujin;
		this.mInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return fujin.length;
	}

	@Override
	public String getItem(int position) {
		return fujin[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.umessage_item_fujin, null);
			vh = new ViewHolder();
			vh.fujinName = (TextView) convertView.findViewById(R.id.xq_fujin_name);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.fujinName.setText(fujin[position]);
		
		if(selectIndex == position){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.xq_choose_bg));
			vh.fujinName.setTextColor(context.getResources().getColor(R.color.xq_choose_text_orange));
		}else{
			// Both branches set colors because a recycled row keeps the colors of its last use;
			// with selectIndex 2, row 2 turns orange and every other row resets to black.
			convertView.setBackgroundColor(Color.TRANSPARENT);
			vh.fujinName.setTextColor(Color.BLACK);
		}
		
		return convertView;
	}
	
	/**
	 * 设置选中的item
	 * @param position
	 */
	public void setQuyuFuJinSelect(int position){
		selectIndex = position;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		TextView fujinName;
	}

}
