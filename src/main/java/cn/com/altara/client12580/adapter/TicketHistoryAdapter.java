/*
 * Lists past ticket searches. Each row shows its start and end places joined by a hyphen, and
 * below that its start and end stations joined by a dash, in parentheses. setMlist stores the list
 * without copying and does not trigger a redraw, so one must be requested separately after setting
 * or changing it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HistoryTicket;

import java.util.ArrayList;

public class TicketHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<HistoryTicket> mList;

	public TicketHistoryAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the adapter can be attached before
		// setMlist is called.
		return mList == null ? 0 : mList.size();
	}

	public void setMlist(ArrayList<HistoryTicket> list) {
		this.mList = list;
	}

	@Override
	public HistoryTicket getItem(int position) {
		// Returns null instead of throwing when there is no list or the position is past the end.
		// For example, with three entries, position 3 gives null.
		return mList == null ? null : (mList.size() <= position ? null : mList
				.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(
				R.layout.storealliance_ticket_history_item, null);
		TextView tv_city = (TextView) view.findViewById(R.id.tv_history_city);
		TextView tv_station = (TextView) view
				.findViewById(R.id.tv_history_station);

		String str = mList.get(position).start_loc + "-"
				+ mList.get(position).end_loc;
		tv_city.setText(str);

		str = mList.get(position).start_sta + "—" + mList.get(position).end_sta;
		tv_station.setText("(" + str + ")");
		return view;
	}

}
