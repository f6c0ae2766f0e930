/*
 * Backs a list view with a list of strings, inflating one row per entry and highlighting at most
 * one row: the one whose position equals the selected index. The caller's list object is kept, not
 * copied, and refreshUi later clears and refills it in place. Both refreshUi and
 * setQuyuFenLeiSelect call notifyDataSetChanged, so the list redraws through getView.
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

import java.util.List;

public class XqQuyuFenleiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<String> fenLeiArr;
	/**
	 * -1 matches no position, so no row is highlighted until setQuyuFenLeiSelect is called.
	 */
	private int selectIndex = -1;
	public XqQuyuFenleiAdapter(Context context,List<String> fenLeiArr) {
		this.fenLeiArr = fenLeiArr;
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return fenLeiArr.size();
	}

	@Override
	public String getItem(int position) {
		return fenLeiArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void refreshUi(List<String> list){
		// A null or empty list leaves the current entries unchanged, so this method can never
		// empty the list.
		if(list!=null&&list.size()>0){
			fenLeiArr.clear();
			fenLeiArr.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when none is recycled, and its holder is stored as the tag so
		// later calls skip the findViewById lookup.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.umessage_item_quyu_fenlei, null);
			viewHolder = new ViewHolder();
			viewHolder.fenleiName = (TextView) convertView.findViewById(R.id.xq_fenlei_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.fenleiName.setText(fenLeiArr.get(position));		
		// Both branches set the colors because a recycled row may still carry the highlight from
		// its previous position.
		if(selectIndex==position){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.xq_choose_bg));
			viewHolder.fenleiName.setTextColor(context.getResources().getColor(R.color.xq_choose_text_orange));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.fenleiName.setTextColor(Color.BLACK);
		}
		return convertView;
	}
	private class ViewHolder {
		TextView fenleiName;
	}
	public void setQuyuFenLeiSelect(int position){
		this.selectIndex = position;
		this.notifyDataSetChanged();
	}
}
