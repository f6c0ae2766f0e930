package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.NanTongTicketDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TicketPassengerModel;

import java.util.ArrayList;

/**
 * 汽车票订单的乘客列表：姓名、证件号，点删除移除该乘客。
 */
public class TicketPassengerListAdapter extends BaseAdapter {

	public ArrayList<TicketPassengerModel> list = new ArrayList<TicketPassengerModel>();

	private final Context context;

	private final LayoutInflater inflater;

	public TicketPassengerListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ticket_passenger, parent, false);
		}
		TicketPassengerModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_passenger_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_passenger_id)).setText(item.getIDNumber());
		final int index = position;
		convertView.findViewById(R.id.iv_passenger_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NanTongTicketDetailActivity) context).removePassenger(index);
			}
		});
		return convertView;
	}
}
