package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.HotelRoomTypeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情的房型:房型名、床型与会员价。条目是一份自己的表(页面清空它的房型表后再 addAll)
 */
public class RoomTypeAdapter extends ArrayAdapter<HotelRoomTypeDto> {

	public String sourceId;
	public String hotelId;

	public RoomTypeAdapter(Context context, int resource, List<HotelRoomTypeDto> rooms) {
		super(context, resource, new ArrayList<HotelRoomTypeDto>(rooms));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		HotelRoomTypeDto room = getItem(position);
		view.setText(room.getRoomtypename() + "  " + (room.getBed() == null ? "" : room.getBed()) + "  "
				+ room.getMemberprice() + "元");
		return view;
	}
}
