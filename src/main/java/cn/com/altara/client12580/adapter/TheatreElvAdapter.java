/*
 * Shows cinemas grouped by city area in an expandable list. Each CityAreaData in the list is a
 * group headed by its regionName, and its theatreDatas are that group's children. Group and child
 * rows inflate their layout once, keep the looked-up views in a holder stored as the view's tag,
 * and reuse that holder when a row is recycled. refresh posts a message to a Handler whose
 * handleMessage calls notifyDataSetChanged, so the redraw runs on the looper of the thread that
 * built the adapter. The list is held by reference, so changes made to it by the caller appear
 * after refresh.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityAreaData;
import cn.com.altara.client12580.model.TheatreData;

import java.util.List;

public class TheatreElvAdapter extends BaseExpandableListAdapter
{
	private Context				context;
	private List<CityAreaData>	list;
	private LayoutInflater		mInflater;

	/**
	 * Created with no looper argument, so it is bound to the constructing thread's looper. Only
	 * refresh uses it.
	 */
	private Handler				handler;

	public TheatreElvAdapter(Context context, List<CityAreaData> list)
	{
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);

		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				TheatreElvAdapter.this.notifyDataSetChanged();
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Can be called from another thread: the change notice is queued and runs later on the
	 * handler's thread, not at once.
	 */
	public void refresh()
	{
		handler.sendMessage(new Message());
	}

	public class GroupViewHolder
	{
		private TextView	tvFilmitemTitle;
		private ImageView	ivPull;
	}

	public class ChildViewHolder
	{
		private TextView	tvFilmitemName;
		private TextView	tvPrice;
		private TextView	tvBuyExchangeTicket;
		private ImageView	ivSeat;
		private ImageView	ivCoupon;
		private LinearLayout	llSelect;
		private ImageView	ivCouponIcon, ivSeatIcon;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Throws if either position is out of range or if the group's theatreDatas is null.
		// getChildrenCount reports 0 for a null list, so the list view does not ask for such
		// children.
		return list.get(groupPosition).theatreDatas.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are just positions within the group, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder childViewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.filmdetail_elvlist_childitem, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.tvFilmitemName = (TextView) convertView.findViewById(R.id.tvFilmitemName);
			childViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			childViewHolder.tvBuyExchangeTicket = (TextView) convertView.findViewById(R.id.tvBuyExchangeTicket);
			childViewHolder.llSelect = (LinearLayout) convertView.findViewById(R.id.llSelect);
			childViewHolder.ivCoupon = (ImageView) convertView.findViewById(R.id.ivCoupon);
			childViewHolder.ivSeat = (ImageView) convertView.findViewById(R.id.ivSeat);
			childViewHolder.ivCouponIcon = (ImageView) convertView.findViewById(R.id.quan_icon);
			childViewHolder.ivSeatIcon = (ImageView) convertView.findViewById(R.id.seat_icon);
			convertView.setTag(childViewHolder);
		}
		else
		{
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// A null entry skips all binding below, so a recycled row keeps the texts and icons it
		// held before.
		final TheatreData data = list.get(groupPosition).theatreDatas.get(childPosition);
		if (data != null)
		{
			// The name is prefixed with a full-width space character.
			childViewHolder.tvFilmitemName.setText("　" + data.cinemaName);
			String price = data.ticketPrice;
			// The price is compared only as text: null, "", "0" and "0.0" show the no-sale text,
			// and anything else, such as "35", shows as "¥35" followed by the suffix. A value like
			// "0.00" therefore counts as a price.
			if (price != null && !("".equals(price)) && !("0".equals(price)) && !("0.0".equals(price)))
			{
				childViewHolder.tvPrice.setText("¥" + price + "起");
			}
			else
			{
				childViewHolder.tvPrice.setText("暂不支持购票");
			}

			if (data.hasTicket)
			{
				// INVISIBLE rather than GONE keeps the icon's space, so the neighbouring views
				// stay in place whether or not the cinema sells exchange tickets.
				childViewHolder.ivCouponIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				childViewHolder.ivCouponIcon.setVisibility(View.INVISIBLE);
			}

			// The seat icon shows only when isSeat is exactly the string "1". Null or any other
			// value hides it.
			if ("1".equals(data.isSeat))
			{
				childViewHolder.ivSeatIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				childViewHolder.ivSeatIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose theatreDatas is null counts as having no children.
		List<TheatreData> theatreDatas = list.get(groupPosition).theatreDatas;
		if (theatreDatas != null)
		{
			return list.get(groupPosition).theatreDatas.size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{

		GroupViewHolder groupViewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.filmdetail_elvlist_groupitem, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.tvFilmitemTitle = (TextView) convertView.findViewById(R.id.tvFilmitemTitle);
			groupViewHolder.ivPull = (ImageView) convertView.findViewById(R.id.ivPull);
			convertView.setTag(groupViewHolder);
		}
		else
		{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.tvFilmitemTitle.setText(list.get(groupPosition).regionName);

		// The arrow image tracks the expansion state each time the group row is rebound: pull_up
		// when expanded, pull_down when collapsed.
		if (isExpanded)
		{
			groupViewHolder.ivPull.setImageResource(R.drawable.pull_up);
		}
		else
		{
			groupViewHolder.ivPull.setImageResource(R.drawable.pull_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every child row is selectable, so child click callbacks on the list fire for all
		// cinemas.
		return true;
	}

}
