package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;

import java.util.List;

/**
 * 我的酒店订单:酒店名、入住日期与订单号
 */
public class HotelOrderAdapter extends ArrayAdapter<HotelOrderDto> {

	public HotelOrderAdapter(Context context, int resource, List<HotelOrderDto> orders) {
		super(context, resource, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		HotelOrderDto order = getItem(position);
		view.setText(order.getHotelChineseName() + "\n" + order.getOrderDate() + "  " + order.getOrderId());
		return view;
	}
}
