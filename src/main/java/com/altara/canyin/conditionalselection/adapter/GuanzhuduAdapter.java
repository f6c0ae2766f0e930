/*
 * Shows Guanzhudu items by name in a list view and highlights one selected row. refeshUi swaps the
 * contents of the held list in place and setGuanzhuSelect moves the highlight; both call
 * notifyDataSetChanged so the visible rows are rebuilt.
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
import com.altara.canyin.conditionalselection.demo.Guanzhudu;

import java.util.List;

public class GuanzhuduAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Guanzhudu> mList;
	
	private int selectIndex = -1;
	
	public GuanzhuduAdapter(Context context, List<Guanzhudu> mList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		// The caller's list is kept by reference, so the clear and addAll in refeshUi change that
		// same list object.
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Guanzhudu getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refeshUi(List<Guanzhudu> mList){
		// A null or empty list is ignored, so the old rows stay on screen instead of being
		// cleared.
		if(mList != null && mList.size()>0){
			this.mList.clear();
			this.mList.addAll(mList);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.umessage_item_guanzhudu, null);
			vh = new ViewHolder();
			vh.guanzhuName = (TextView) convertView.findViewById(R.id.xq_guzhudu_name);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.guanzhuName.setText(getItem(position).getName());
		
		if(selectIndex == position){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.xq_choose_bg));
			vh.guanzhuName.setTextColor(context.getResources().getColor(R.color.xq_choose_text_orange));
		}else{
			// Reset for rows that are not selected, since a recycled view may still carry the
			// highlight from another position.
			convertView.setBackgroundColor(Color.TRANSPARENT);
			vh.guanzhuName.setTextColor(Color.BLACK);
		}
		
		return convertView;
	}

	public void setGuanzhuSelect(int position){
		selectIndex = position;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		TextView guanzhuName;
	}
}
