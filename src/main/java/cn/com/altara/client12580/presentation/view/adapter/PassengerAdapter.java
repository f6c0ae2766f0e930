package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.model.Passenger;

import java.util.List;

/**
 * 订单里的乘机人:姓名与证件号(儿童为生日)
 */
public class PassengerAdapter extends BaseAdapter {

	public List<Passenger> passengers;
	private final Context context;

	public PassengerAdapter(List<Passenger> passengers, Context context) {
		this.passengers = passengers;
		this.context = context;
	}

	@Override
	public int getCount() {
		return passengers == null ? 0 : passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 一行的文字:姓名,后面是证件号或生日 */
	public static String describe(Passenger p) {
		String detail = p.getCredentialNo() != null && p.getCredentialNo().length() > 0 ? p.getCredentialNo()
				: p.getBirthday();
		return p.getName() + "  " + (detail == null ? "" : detail);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		view.setText(describe(passengers.get(position)));
		return view;
	}
}
