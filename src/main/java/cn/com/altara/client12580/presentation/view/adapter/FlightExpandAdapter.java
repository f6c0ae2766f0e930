package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.Cabin;
import cn.com.altara.client12580.presentation.model.dto.Flight;

import java.util.List;

/**
 * 机票列表:每个航班一组(时间、航空公司、机场、最低价),展开是它的舱位;点舱位的"预订"时给 handler 发
 * MSG_BOOK(arg1 为航班,arg2 为舱位)
 */
public class FlightExpandAdapter extends BaseExpandableListAdapter {

	public static final int MSG_BOOK = 1;

	private List<Flight> flights;
	private final Context context;
	private final Handler handler;
	private final FlightListHelper helper;

	public FlightExpandAdapter(List<Flight> flights, Context context, Handler handler, FlightListHelper helper) {
		this.flights = flights;
		this.context = context;
		this.handler = handler;
		this.helper = helper;
	}

	public void setFlights(List<Flight> flights) {
		this.flights = flights;
	}

	@Override
	public int getGroupCount() {
		return flights.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Cabin> cabins = flights.get(groupPosition).getCabinList();
		return cabins == null ? 0 : cabins.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return flights.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return flights.get(groupPosition).getCabinList().get(childPosition);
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
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		view.setText(helper.flightText(flights.get(groupPosition)));
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad * 3, pad, pad, pad);
		TextView text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setText(helper.cabinText((Cabin) getChild(groupPosition, childPosition)));
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button book = new Button(context);
		book.setText("预订");
		book.setFocusable(false);
		book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(MSG_BOOK, groupPosition, childPosition).sendToTarget();
			}
		});
		row.addView(book);
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
