/*
 * Shows ticket query results, one Ticket per row, through the AsyncListAdapter template.
 * getViewHolder creates the holder, bindView looks up the seven text views once per row view, and
 * setViewContent writes the time, start and end sites, remaining count, type, price and distance
 * from one record.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.utils.Util;

public class TicketQueryAdapter extends AsyncListAdapter<Ticket, TicketQueryAdapter.TicketQueryHolder> {

	public TicketQueryAdapter(Context context, ListView listView, int layoutId, RetryCallback retryCallback) {
		super(context, listView, layoutId, retryCallback);
	}

	@Override
	public TicketQueryHolder getViewHolder() {
		return new TicketQueryHolder();
	}

	@Override
	public void bindView(TicketQueryHolder v, View convertView) {
		v.time = (TextView) convertView.findViewById(R.id.ticket_time);
		v.start = (TextView) convertView.findViewById(R.id.ticket_start_loc);
		v.end = (TextView) convertView.findViewById(R.id.ticket_end_loc);
		v.remain = (TextView) convertView.findViewById(R.id.ticket_remain);
		v.type = (TextView) convertView.findViewById(R.id.ticket_type);
		v.price = (TextView) convertView.findViewById(R.id.ticket_price);
		v.distance = (TextView) convertView.findViewById(R.id.ticket_distance);
	}

	@Override
	public void setViewContent(TicketQueryHolder v, Ticket record) {
		// A null record returns early, so the row keeps whatever texts it was last given.
		if (null == record)
			return;

		v.time.setText(record.time);
		v.start.setText(record.startSite);
		v.end.setText(record.endSite);
		// remainTicket is turned into text with String.valueOf before display, for example 12
		// becomes "12".
		v.remain.setText(String.valueOf(record.remainTicket));
		v.type.setText(record.type);
		// The price is the only field reformatted: it is passed through Util.getNumber and
		// prefixed with the rmb string resource.
		v.price.setText(context.getResources().getString(R.string.rmb) + Util.getNumber(record.price));
		v.distance.setText(record.distance);
	}

	/**
	 * Package-private fields filled by bindView and read by setViewContent.
	 */
	class TicketQueryHolder {

		TextView time;
		TextView start;
		TextView end;
		TextView remain;
		TextView type;
		TextView price;
		TextView distance;
	}
}
