package cn.com.altara.client12580.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.HotelRoomTypeDto;
import cn.com.altara.client12580.presentation.view.hotel.HotelOrderEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情的房型:房型名、床型与会员价,点一个房型去填单(请求码 111,结果回到详情页)。
 * 条目是一份自己的表(页面清空它的房型表后再 addAll)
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
		final HotelRoomTypeDto room = getItem(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), HotelOrderEditActivity.class);
				intent.putExtra("id", sourceId);
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("roomTypeId", room.getRoomtypeid());
				intent.putExtra("ratePlanId", room.getRatePlanId());
				((Activity) getContext()).startActivityForResult(intent, 111);
			}
		});
		view.setText(room.getRoomtypename() + "  " + (room.getBed() == null ? "" : room.getBed()) + "  "
				+ room.getMemberprice() + "元");
		return view;
	}
}
