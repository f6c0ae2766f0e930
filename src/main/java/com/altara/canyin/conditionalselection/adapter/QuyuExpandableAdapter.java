/*
 * Drives a two-level expandable list of regions: each FirstLevelBean is a group row, and its
 * single child row is a grid showing all of that group's SecondLevelBean entries. Group rows
 * switch their arrow icon and colors with the expand state. Tapping a grid cell passes that
 * entry's name, id, region type, latitude and longitude, plus the group index, to the
 * ChooseQuyuListener given at construction.
 */
package com.altara.canyin.conditionalselection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.conditionalselection.demo.FirstLevelBean;
import com.altara.canyin.conditionalselection.demo.SecondLevelBean;
import com.altara.canyin.conditionalselection.listener.ChooseQuyuListener;
import com.altara.common.view.MainGridView;

import java.util.List;

public class QuyuExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<FirstLevelBean> firstLevelBeans;
	
	/**
	 * May be null; taps in the grid are then ignored.
	 */
	private ChooseQuyuListener chooseQuyuListener;
	
	public QuyuExpandableAdapter(Context context,List<FirstLevelBean> firstLevelBeans, ChooseQuyuListener chooseQuyuListener) {
		this.context = context;
		this.firstLevelBeans = firstLevelBeans;
		this.chooseQuyuListener = chooseQuyuListener;
		mInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getGroupCount() {
		return firstLevelBeans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child row, the grid, however many second-level entries it
		// holds; a group with 0 entries still gets an empty grid row.
		return 1;
	}

	@Override
	public FirstLevelBean getGroup(int groupPosition) {
		return firstLevelBeans.get(groupPosition);
	}

	@Override
	public SecondLevelBean getChild(int groupPosition, int childPosition) {
		// Because childPosition is always 0 here, this returns the group's first second-level
		// entry.
		return firstLevelBeans.get(groupPosition).getSecondLevelBeans().get(childPosition);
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
		// Ids are plain positions, so they do not stay stable across refreshes.
		return false;
	}

	public void refreshUi(List<FirstLevelBean> firstLevelBeans){
		// Null or empty input is ignored, and the current groups are kept.
		if(firstLevelBeans != null && firstLevelBeans.size()>0){
			
			this.firstLevelBeans.clear();
			this.firstLevelBeans.addAll(firstLevelBeans);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder vh = null;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.umessage_item_expand_group, null);
			vh = new ViewGroupHolder();
			vh.groupName = (TextView) convertView.findViewById(R.id.xq_group_name);
			vh.arrowImageView = (ImageView) convertView.findViewById(R.id.xq_group_image);
			convertView.setTag(vh);
		}else{
			vh = (ViewGroupHolder) convertView.getTag();
		}
		vh.groupName.setText(firstLevelBeans.get(groupPosition).getName());
		
		// Expanded groups get the down arrow and highlight colors; collapsed ones go back to the
		// right arrow, grid background and black text, which also clears any state left on a
		// recycled row.
		if(isExpanded){
			vh.arrowImageView.setImageResource(R.drawable.umessage_arrowrdown);
			vh.groupName.setBackgroundColor(context.getResources().getColor(R.color.xq_choose_bg));
			vh.groupName.setTextColor(context.getResources().getColor(R.color.xq_choose_text_orange));
		}else{
			vh.arrowImageView.setImageResource(R.drawable.umessage_arrowright);
			vh.groupName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.umessage_grid_item_bg));
			vh.groupName.setTextColor(Color.BLACK);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChildHolder vh = null;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.umessage_item_expand_child, null);
			vh = new ViewChildHolder();
			vh.gridView = (MainGridView) convertView.findViewById(R.id.xq_expand_child_grid);
			convertView.setTag(vh);
		}else{
			vh = (ViewChildHolder) convertView.getTag();
		}
		vh.gridView  = (MainGridView) convertView.findViewById(R.id.xq_expand_child_grid);
		// A new grid adapter is built on every bind, so the grid always shows this group's current
		// second-level list, even when the row view is recycled.
		ExpandChildAdapter adapter = new ExpandChildAdapter(context, firstLevelBeans.get(groupPosition).getSecondLevelBeans());
		vh.gridView.setAdapter(adapter);
		vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes straight into the group's second-level list; for
				// example, tapping the third cell of group 1 reads entry 2 of the list held by
				// firstLevelBeans.get(1).
				SecondLevelBean secondLevelBean = firstLevelBeans.get(groupPosition).getSecondLevelBeans().get(position);
				String name = secondLevelBean.getName();
				String quyuId = secondLevelBean.getId();
				String type = secondLevelBean.getRegion_type();
				String lat = secondLevelBean.getLat();
				String lon = secondLevelBean.getLon();
				
				if(chooseQuyuListener != null)
				chooseQuyuListener.chooseQuyu(name,quyuId,groupPosition,type,lat,lon);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected as list items; taps are handled by the grid's own item
		// listener instead.
		return false;
	}
	
	private class ViewGroupHolder{
		TextView groupName;
		ImageView arrowImageView;
	}
	
	private class ViewChildHolder{
		MainGridView gridView;
	}

}
