/*
 * Supplies the rows of an animated expandable list, with one group per city area and one child per
 * theatre in that area's theatreDatas list. Group rows show the area name and an up or down arrow
 * that follows the expanded state. Child rows show the cinema name, plus coupon and seat icons
 * that are switched on or off by flags. Both row kinds reuse recycled views by keeping a holder
 * object in the view's tag. refresh() does not redraw directly; it posts a message to a handler
 * made in the constructor, and that handler calls notifyDataSetChanged.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityAreaData;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

public class AnimateTheatreElvAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private List<CityAreaData> list;
	private Handler handler;
	
	public AnimateTheatreElvAdapter(Context context,List<CityAreaData> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		
		// A Handler built with no arguments binds to the looper of the thread running the
		// constructor. That thread must have a looper, and notifyDataSetChanged then runs on it
		// even when refresh() is called from another thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				notifyDataSetChanged();
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Returns at once; observers are notified later, when the handler processes the empty message.
	 */
	public void refresh() {
		handler.sendMessage(new Message());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the group's theatreDatas list directly, so callers must pass a position below
		// getRealChildrenCount for that group.
		return list.get(groupPosition).theatreDatas.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within one group only, so children of different groups share ids;
		// hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final ChildViewHolder childViewHolder;
		
		// The first use inflates with no parent and caches every sub-view in a ChildViewHolder
		// tag. Recycled views skip the findViewById lookups.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.filmdetail_elvlist_childitem, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.tvFilmitemName = (TextView)convertView.findViewById(R.id.tvFilmitemName);
			childViewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tvPrice);
			childViewHolder.tvBuyExchangeTicket = (TextView)convertView.findViewById(R.id.tvBuyExchangeTicket);
			childViewHolder.llSelect = (LinearLayout)convertView.findViewById(R.id.llSelect);
			childViewHolder.ivCoupon = (ImageView)convertView.findViewById(R.id.ivCoupon);
			childViewHolder.ivSeat = (ImageView)convertView.findViewById(R.id.ivSeat);
			childViewHolder.ivCouponIcon = (ImageView)convertView.findViewById(R.id.quan_icon);
			childViewHolder.ivSeatIcon = (ImageView)convertView.findViewById(R.id.seat_icon);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		TheatreData theatreData = list.get(groupPosition).theatreDatas.get(childPosition);
		// A null entry leaves the recycled view's previous name and icons in place.
		if(theatreData != null){
			// The name is prefixed with a full-width space to indent it under the group title.
			childViewHolder.tvFilmitemName.setText("　"+theatreData.cinemaName);
			// The icons use INVISIBLE rather than GONE, so they keep their space and the row
			// layout does not shift.
			if(theatreData.hasTicket){
				childViewHolder.ivCouponIcon.setVisibility(View.VISIBLE);
			}else{
				childViewHolder.ivCouponIcon.setVisibility(View.INVISIBLE);
			}
			String ticketPrice = theatreData.ticketPrice;
			// isSeat is a string flag: only exactly "1" shows the seat icon, and null or any other
			// value hides it.
			if("1".equals(theatreData.isSeat)){
				childViewHolder.ivSeatIcon.setVisibility(View.VISIBLE);
			}else{
				childViewHolder.ivSeatIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		List<TheatreData> theatreDatas = list.get(groupPosition).theatreDatas;
		// A null theatre list counts as zero children, so that group expands to nothing instead of
		// throwing.
		return theatreDatas!=null?list.get(groupPosition).theatreDatas.size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		final GroupViewHolder groupViewHolder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.filmdetail_elvlist_groupitem, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.tvFilmitemTitle = (TextView)convertView.findViewById(R.id.tvFilmitemTitle);
			groupViewHolder.ivPull = (ImageView)convertView.findViewById(R.id.ivPull);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}
		groupViewHolder.tvFilmitemTitle.setText(list.get(groupPosition).regionName);
		// The arrow image is reset on every call because recycled group views may have been drawn
		// for a group in the other state.
		if (isExpanded){
			groupViewHolder.ivPull.setImageResource(R.drawable.pull_up);
		}else{
			groupViewHolder.ivPull.setImageResource(R.drawable.pull_down);
		}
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
	
	public class GroupViewHolder{
		private TextView tvFilmitemTitle;
		private ImageView ivPull;
	}
	
	public class ChildViewHolder{
		private TextView tvFilmitemName;
		private TextView tvPrice;
		private TextView tvBuyExchangeTicket;
		private LinearLayout llSelect;
		private ImageView ivCouponIcon;
		private ImageView ivSeatIcon;
		private ImageView ivCoupon;
		private ImageView ivSeat;
	}
}
