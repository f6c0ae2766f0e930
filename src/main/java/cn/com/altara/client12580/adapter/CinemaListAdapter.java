/*
 * Shows a list of cinemas with name, address, distance, price and flag icons, using the ListView
 * view holder pattern. getView inflates a row only when no recycled view is offered, and it caches
 * the looked-up children in the row's tag. setViewData then fills them from one TheatreData. Raw
 * distance and price strings are scaled and formatted by helper methods, and if parsing fails the
 * raw text is kept.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CinemaListAdapter extends BaseAdapter{

	private List<TheatreData> list;

	private Context ctx;

	private boolean isFromCinema = false;

	public CinemaListAdapter(List<TheatreData> list, Context ctx) {
		super();
		this.list = list;
		this.ctx = ctx;
	}

	public void setFromCinema(boolean isFromCinema){
		this.isFromCinema = isFromCinema;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		ViewHolder holder = null;
		// A recycled convertView already carries its ViewHolder in the tag, so findViewById runs
		// only once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cinema_list, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
			holder.icon_fav = convertView.findViewById(R.id.icon_fav);
			holder.view_price = convertView.findViewById(R.id.view_price);
			holder.icon_quan = convertView.findViewById(R.id.icon_quan);
			holder.icon_zuo = convertView.findViewById(R.id.icon_zuo);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		TheatreData data = list.get(position);
		// A null entry leaves the row's views as they were last set.
		if (data != null) {
			setViewData(data,holder);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_distance;
		TextView tv_play_time;
		TextView tv_address;
		TextView tv_price;
		View icon_fav;
		View icon_quan;
		View icon_zuo;

		View view_price;
	}

	private void setViewData(TheatreData data,ViewHolder holder){
		
		holder.tv_name.setText(data.cinemaName);
		holder.tv_address.setText(data.addr);
		// Distance is hidden when it is blank, the literal "null" or "0.0". Otherwise "1530" is
		// divided by 1000 to 1.53, formatted to one decimal and followed by "km".
		if (StringUtils.isNotBlank(data.distance) && !"null".equals(data.distance) && !"0.0".equals(data.distance)) {
			holder.tv_distance.setText(getShowDistance(data.distance) + "km");
		} else {
			holder.tv_distance.setText("");
		}

		// Each flag sets VISIBLE or GONE explicitly, because a recycled row may carry the previous
		// cinema's state.
		if ("1".equals(data.isCollection)) {
			holder.icon_fav.setVisibility(View.VISIBLE);
		} else {
			holder.icon_fav.setVisibility(View.GONE);
		}

		if (data.hasTicket) {
			holder.icon_quan.setVisibility(View.VISIBLE);
		} else {
			holder.icon_quan.setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(data.isSeat) && data.isSeat.equals("1")) {
			holder.icon_zuo.setVisibility(View.VISIBLE);
		} else {
			holder.icon_zuo.setVisibility(View.GONE);
		}

		// With no price the whole price area is hidden, and tv_price keeps whatever text it had.
		if(Util.isNotEmpty(data.ticketPrice)){
			holder.tv_price.setText("￥"+getShowPrice(data.ticketPrice));
			holder.view_price.setVisibility(View.VISIBLE);
		}else{
			holder.view_price.setVisibility(View.GONE);
		}
	}

	private String getShowPrice(String price){
		String result = price;
		try{
			// The price string is divided by 100 before formatting. If parsing fails the exception
			// is swallowed and the original string is shown unchanged.
			double dPrice = (Double.parseDouble(price))/100;
			result = Util.showTwoNumAfterPoint(dPrice);
			result = deleteZero(result);
		}catch (Exception e){
		}
		return result;
	}

	/**
	 * 去除多余0
	 * @param price
	 * @return
	 */
	private String deleteZero(String price) {
		// Expects a value with two digits after the point. If the last digit is 0 it drops that
		// digit, or the point and both digits when the one before is also 0: "12.50" becomes
		// "12.5", "12.00" becomes "12" and "12.05" stays.
		String result = price;
		try{
			// A string shorter than two characters makes substring throw, and the catch then
			// returns null.
			String subfirst = price.substring(price.length() - 2, price.length() - 1);

			if(price.substring(price.length() - 1, price.length()).endsWith("0")) {
				if (subfirst.endsWith("0")) {
					result = price.substring(0, price.length() - 3);
				} else {
					result = price.substring(0, price.length() -1);
				}
			}
		}catch (Exception e){
			LogUtil.e("去除价格0：",e.getMessage());
			result = null;
		}
		return result;
	}

	private String getShowDistance(String distance){
		String result = distance;
		try{
			// Distance is divided by 1000, so "1530" becomes 1.53 before it is formatted to one
			// decimal.
			double dPrice = (Double.parseDouble(distance))/1000;
			result = Util.showOnlyOneNumAfterPoint(dPrice);
		}catch (Exception e){
		}
		return result;
	}
}
