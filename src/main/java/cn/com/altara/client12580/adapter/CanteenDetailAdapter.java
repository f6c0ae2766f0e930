/*
 * Shows canteen transactions, with each row's date, time, place and amount parsed from the
 * record's strings. getCount shows at most size rows, so raising the public size field reveals
 * more. getItem returns the position rather than the record.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CanteenDetail;

import java.util.List;

public class CanteenDetailAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<CanteenDetail> data;

    /**
     * Row cap read on every getCount call; a changed value takes effect the next time the list
     * asks for its count.
     */
    public int size = 10;

	public CanteenDetailAdapter(Context context, List<CanteenDetail> data) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {

        // The clamp is not written back to size, so the count grows again when the data grows
        // back.
        if (size > data.size()) {
            return data.size();
        }

		return size;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.canteen_detail_item, null);
			holder = new ViewHolder();
			holder.day = (TextView) convertView.findViewById(R.id.cdi_day);
			holder.hour = (TextView) convertView.findViewById(R.id.cdi_hour);
			holder.amount = (TextView) convertView
					.findViewById(R.id.cdi_amount);
			holder.place = (TextView) convertView.findViewById(R.id.cdi_place);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CanteenDetail canteenDetail = data.get(position);
		holder.day.setText(getDay(canteenDetail.getTime()));
		holder.hour.setText(getHour(canteenDetail.getTime()));
		holder.place.setText(canteenDetail.getPlace());
		holder.amount.setText(getAmount(canteenDetail.getAmout()));
		return convertView;
	}

	/**
	 * Expects a compact timestamp with year digits at 0-3, month at 4-5 and day at 6-7. Strings
	 * shorter than 8 characters throw StringIndexOutOfBoundsException.
	 */
	public String getDay(String time) {
		String day = time.substring(0, 4) + "年" + time.substring(4, 6) + "月"
				+ time.substring(6, 8) + "日";
		return day;
	}

	/**
	 * Reads hour, minute and second from characters 8 to 13, so the string needs at least 14
	 * characters.
	 */
	public String getHour(String time) {
		String hour = time.substring(8, 10) + ":" + time.substring(10, 12)
				+ ":" + time.substring(12, 14);
		return hour;
	}

	public String getAmount(String s) {
		String amount;
		// A decimal point marks money, so "12.50" becomes "12.50元". A whole number such as "3" is
		// a count and becomes "3次".
		if (s.contains(".")) {
			amount = s + "元";
		} else {
			amount = s + "次";
		}

		return amount;
	}

	static class ViewHolder {
		TextView day;
		TextView hour;
		TextView amount;
		TextView place;
	}
}
