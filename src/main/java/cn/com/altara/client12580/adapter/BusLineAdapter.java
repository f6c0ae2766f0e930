/*
 * Draws the stops of a bus line as a vertical sequence of rows, one BusRealTimeBean per stop in
 * list order, and marks where buses are using each stop's arrival time. getView picks the start
 * and end connector images from the row's position. It then chooses the line image, time text and
 * arrival marker by comparing the time string with the device clock. changeSec turns both times
 * into seconds of the day for that comparison.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BusRealTimeBean;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusLineAdapter extends BaseAdapter {
	private final String LOG_TAG = "BusLineAdapter";
	private List<BusRealTimeBean> list = new ArrayList<BusRealTimeBean>();
	private Context context;
	private LayoutInflater inflater;

	public BusLineAdapter(List<BusRealTimeBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bus_line_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvLine = (TextView) convertView
					.findViewById(R.id.tvLine);
			viewHolder.imgFirst = (ImageView) convertView
					.findViewById(R.id.imgFirst);
			viewHolder.imgEnd = (ImageView) convertView
					.findViewById(R.id.imgEnd);

			viewHolder.imgStart = (ImageView) convertView
					.findViewById(R.id.imgStart);
			viewHolder.imgLine = (ImageView) convertView
					.findViewById(R.id.imgLine);

			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			viewHolder.imgBusArrive = (ImageView) convertView
					.findViewById(R.id.imgBusArrive);      
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position against size decides the connectors. The first row shows imgFirst and keeps
		// imgStart invisible, and the last row hides imgEnd, so the drawn line starts and stops at
		// the ends.
		final int size = list.size();
		BusRealTimeBean station = list.get(position);
		String arriveTime = station.time;
		if (position == 0) {
			viewHolder.imgFirst.setVisibility(View.VISIBLE);
			viewHolder.imgStart.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.imgFirst.setVisibility(View.GONE);
			viewHolder.imgStart.setVisibility(View.VISIBLE);
		}
		if (position == size - 1) {
			viewHolder.imgEnd.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.imgEnd.setVisibility(View.VISIBLE);
		}
		viewHolder.tvLine.setText(station.name);

		if (Util.isNotEmpty(arriveTime)) {
			// "0" and "00:00:00" both mean the bus is at this stop. On the last stop the arrival
			// marker is hidden; on other stops the time text and the arrival marker are hidden.
			if ("0".equals(arriveTime) || "00:00:00".equals(arriveTime)) {
				if (position == size - 1) {
					viewHolder.imgLine.setImageResource(R.drawable.traffic_bus_come);
					viewHolder.imgBusArrive.setVisibility(View.GONE);
				} else {
					viewHolder.imgLine.setImageResource(R.drawable.traffic_bus_come);
					viewHolder.tvTime.setVisibility(View.GONE);
					viewHolder.imgBusArrive.setVisibility(View.GONE);
				}
				
			} else {
				// Any other non-empty time is shown as text followed by 进站, and it must be in
				// H:M:S form for changeSec.
				viewHolder.tvTime.setVisibility(View.VISIBLE);
				viewHolder.tvTime.setText(arriveTime + " 进站");
				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
				Date date = new Date();
				String now = df.format(date);

				long nowTime = changeSec(now);
				long comeTime = changeSec(arriveTime);

				// Take arrival 08:00:00 (28800) and now 08:00:45 (28845): the difference is 45,
				// over 30, so a stop other than the last shows the arrival marker on the ellipse
				// line. At 08:00:20 the difference is 20, and the bus_come image is shown instead.
				if (nowTime - comeTime > 30) {
					if (position == size - 1) {
						viewHolder.imgLine
								.setImageResource(R.drawable.traffic_bus_come);
						viewHolder.imgBusArrive.setVisibility(View.GONE);
					} else {
						viewHolder.imgBusArrive.setVisibility(View.VISIBLE);
						viewHolder.imgLine
								.setImageResource(R.drawable.traffic_ellipse);
					}
				} else {
					viewHolder.imgLine.setImageResource(R.drawable.traffic_bus_come);
					viewHolder.imgBusArrive.setVisibility(View.GONE);
				}

			}
		} else {
			// Without a time, the stop shows the plain ellipse and neither the time text nor the
			// marker.
			viewHolder.imgLine.setImageResource(R.drawable.traffic_ellipse);
			viewHolder.imgBusArrive.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Converts "H:M:S" to seconds since midnight, so "08:05:30" gives 8*3600 + 5*60 + 30 = 29130.
	 * A string with fewer than three colon-separated parts, or a part that is not a number,
	 * throws.
	 */
	private long changeSec(String time) {
		String[] times = time.split(":");
		int hour = Integer.parseInt(times[0]);
		int min = Integer.parseInt(times[1]);
		int sec = Integer.parseInt(times[2]);
		return hour * 3600 + min * 60 + sec;
	}

	/**
	 * Cached views of one stop row, stored in the row's tag.
	 */
	class ViewHolder {
		TextView tvLine;
		TextView tvTime;
		ImageView imgFirst;
		ImageView imgEnd;
		ImageView imgStart;
		ImageView imgLine;
		ImageView imgBusArrive;
	}
}
