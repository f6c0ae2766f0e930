package com.altara.canyin.conditionalselection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.conditionalselection.demo.HangyeSecondLevle;

import java.util.List;

/**
 * 行业筛选的二级分类列表：每行一个分类名，选中行高亮。
 */
public class HangYeSecondLevelAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater mInflater;
	private List<HangyeSecondLevle> mList;
	/**
	 * -1 matches no row, so nothing is highlighted until setHangyeFirstLevelSelect runs.
	 */
	private int selectIndex = -1;
	
	public HangYeSecondLevelAdapter(Context context, List<HangyeSecondLevle> mList){
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		// The list is held, not copied. refreshUi empties and refills it, so it must be mutable,
		// and changes show in the caller's list.
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HangyeSecondLevle getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	public void refreshUi(List<HangyeSecondLevle> mList){
		// Null or empty input leaves the current rows in place, so the list cannot be cleared
		// through here.
		if(mList != null && mList.size()>0){
			// Passing the same list instance held here would empty it before addAll copies,
			// leaving no rows.
			this.mList.clear();
			this.mList.addAll(mList);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.umessage_item_quyu_fenlei, null);
			vh = new ViewHolder();
			vh.hangyeSecondLevelName = (TextView) convertView.findViewById(R.id.xq_fenlei_name);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.hangyeSecondLevelName.setText(getItem(position).getName());
		
		// Both branches reset colours because recycled rows keep the last ones set.
		if(selectIndex == position){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.xq_choose_bg));
			vh.hangyeSecondLevelName.setTextColor(context.getResources().getColor(R.color.xq_choose_text_orange));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			vh.hangyeSecondLevelName.setTextColor(Color.BLACK);
		}
		
		return convertView;
	}
	
	/**
	 * 设置选中的item
	 * @param position
	 */
	public void setHangyeFirstLevelSelect(int position){
		selectIndex = position;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		TextView hangyeSecondLevelName;
	}

	
}
